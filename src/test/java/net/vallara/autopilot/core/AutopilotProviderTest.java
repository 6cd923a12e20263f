package net.vallara.autopilot.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The autopilot service the app starts: calls dispatched by name to their processors. */
@RunWith(RobolectricTestRunner.class)
public class AutopilotProviderTest {

    @Test
    public void callsReachTheirProcessorsAndUnknownNamesGetNothing() {
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = AutopilotProvider.getContentUri(app);

        Bundle delay = app.getContentResolver().call(uri, "CALL_GET_SESSION_END_DELAY", null, new Bundle());
        assertEquals(10_000L, delay.getLong("EXTRA_GET_SESSION_END_DELAY"));
        assertNull(app.getContentResolver().call(uri, "CALL_NO_SUCH_METHOD", null, new Bundle()));
    }
}
