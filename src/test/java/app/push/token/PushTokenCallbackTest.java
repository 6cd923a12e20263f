package app.push.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.commons.utils.Preferences;
import standin.PushHandler;
import standin.StandInServer;

/** The app start registers for push; the token that comes back is uploaded to the push server. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenCallbackTest {

    @After
    public void tearDown() {
        System.clearProperty("push.token.url");
    }

    @Test
    public void registrationTokenIsUploadedAndRecorded() throws Exception {
        PushHandler.register();
        System.setProperty("push.token.url", StandInServer.start() + "/push/token");
        // The registration the start made reports its success on the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        String token = PushServiceFactory.getCloudPushService().getDeviceId();
        Preferences store = Preferences.Holder.instance;
        assertEquals(token, store.storage.getString("hs.app.ali.push.device_token", ""));
        long deadline = System.currentTimeMillis() + 5000;
        while (!token.equals(store.storage.getString("hs.app.ali.push.device_token_server", ""))
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(token, store.storage.getString("hs.app.ali.push.device_token_server", ""));
        Map<String, String> sent = PushHandler.TOKENS.get(token);
        assertNotNull(sent);
        assertEquals("Android", sent.get("Platform"));
    }
}
