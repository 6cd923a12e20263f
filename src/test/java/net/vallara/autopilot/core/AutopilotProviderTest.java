package net.vallara.autopilot.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.topic.Topic;
import app.topic.TopicUpdateReceiver;
import standin.AutopilotHandler;
import standin.StandInServer;

/** The autopilot service the app starts: calls dispatched by name; a session fetches the config of the SDK config file's topics. */
@RunWith(RobolectricTestRunner.class)
public class AutopilotProviderTest {

    @Before
    public void startServer() throws Exception {
        AutopilotHandler.register();
        System.setProperty("autopilot.base.url", StandInServer.start());
    }

    @After
    public void stopServer() {
        System.clearProperty("autopilot.base.url");
        StandInServer.stop();
    }

    @Test
    public void callsReachTheirProcessorsAndASessionFetchesTheConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = AutopilotProvider.getContentUri(app);

        Bundle delay = app.getContentResolver().call(uri, "CALL_GET_SESSION_END_DELAY", null, new Bundle());
        assertEquals(10_000L, delay.getLong("EXTRA_GET_SESSION_END_DELAY"));
        // topic-1 is defined by the SDK config file; its built-in case answers before any fetch.
        assertEquals("classic", new Topic(app, "topic-1", null, new TopicUpdateReceiver(app)).getVariation("style", "none"));

        app.getContentResolver().call(uri, "CALL_SESSION_START", null, new Bundle());
        List<JSONObject> requests = AutopilotHandler.configRequests();
        for (int i = 0; i < 100 && requests.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            requests = AutopilotHandler.configRequests();
        }
        assertFalse(requests.isEmpty());
        assertTrue(requests.get(0).getJSONArray("capacity").toString().contains("topic-1"));
    }
}
