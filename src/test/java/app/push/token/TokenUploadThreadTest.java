package app.push.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.commons.utils.Preferences;
import standin.PushHandler;
import standin.StandInServer;

/** The push token upload: the server's copy of token and version is recorded only on success. */
@RunWith(RobolectricTestRunner.class)
public class TokenUploadThreadTest {

    @Test
    public void uploadRecordsTheTokenOnlyWhenTheServerTakesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Preferences.init(context);
        Preferences store = Preferences.Holder.instance;
        PushHandler.register();
        String base = StandInServer.start();

        // An unknown path answers 404: nothing is recorded.
        new TokenUploadThread(PushHub.instance, base + "/push/missing", "tok-1", "photo.collage.cn", "2.0", "", store).run();
        assertEquals("", store.storage.getString("hs.app.ali.push.device_token_server", ""));

        new TokenUploadThread(PushHub.instance, base + "/push/token", "tok-2", "photo.collage.cn", "2.0", "tok-0", store).run();
        Map<String, String> sent = PushHandler.TOKENS.get("tok-2");
        assertEquals("photo.collage.cn", sent.get("AppName"));
        assertEquals("tok-0", sent.get("Old_Token"));
        assertEquals("tok-2", store.storage.getString("hs.app.ali.push.device_token_server", ""));
        assertEquals("2.0", store.storage.getString("hs.app.ali.push.device_token_server_version", ""));

        // The old token is left out when it equals the new one, ignoring case.
        new TokenUploadThread(PushHub.instance, base + "/push/token", "tok-3", "photo.collage.cn", "2.0", "TOK-3", store).run();
        assertTrue(!PushHandler.TOKENS.get("tok-3").containsKey("Old_Token"));
    }
}
