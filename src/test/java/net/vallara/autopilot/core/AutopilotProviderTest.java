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

import app.autopilot.userproperty.PrefsUserPropertyProvider;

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

    @Test
    public void aSetCustomerUserIdReplacesTheStoredOne() {
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = AutopilotProvider.getContentUri(app);
        Bundle first = new Bundle();
        first.putString("EXTRA_KEY_CUSTOMER_USERID_VALUE", "user-1");
        app.getContentResolver().call(uri, "CALL_SET_CUSTOMER_USERID", null, first);
        Bundle second = new Bundle();
        second.putString("EXTRA_KEY_CUSTOMER_USERID_VALUE", "user-2");
        app.getContentResolver().call(uri, "CALL_SET_CUSTOMER_USERID", null, second);

        assertEquals("user-2", PrefsUserPropertyProvider.getPrefs(app).getString("KEY_CUSTOMER_USER_ID", ""));
    }
}
