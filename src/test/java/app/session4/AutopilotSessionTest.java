package app.session4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import app.topic.Topic;
import app.topic.TopicUpdateReceiver;
import app.autopilot.util.CommonUtils;
import net.vallara.autopilot.core.AutopilotProvider;
import net.vallara.autopilot.utils.WarningAlertActivity;
import standin.AutopilotHandler;
import standin.StandInServer;

/**
 * Autopilot sessions as the app runs them: an activity start starts the session, whose config fetch
 * is answered by the stand-in, and the events held until that answer are then uploaded to it, as is the
 * session's close when the app is left.
 */
@RunWith(RobolectricTestRunner.class)
public class AutopilotSessionTest {

    @Before
    public void startServer() throws Exception {
        AutopilotHandler.register();
        System.setProperty("autopilot.base.url", StandInServer.start());
        AutopilotHandler.setTopics("{\"topic-1\":{\"case_id\":\"case-2\",\"variations\":{\"style\":{\"type\":\"string\",\"value\":\"modern\"}}}}");
    }

    @After
    public void stopServer() {
        AutopilotHandler.setWarning(null);
        System.clearProperty("autopilot.base.url");
        StandInServer.stop();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean uploaded(String name) throws Exception {
        for (JSONObject event : AutopilotHandler.submittedEvents()) {
            if (name.equals(event.getString("name"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    @Config(instrumentedPackages = "autopilot.session.fetch")
    public void anActivityStartFetchesTheConfigAndItsAnswerChangesTheTopic() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Topic topic = new Topic(app, "topic-1", null, new TopicUpdateReceiver(app));
        assertEquals("classic", topic.getVariation("style", "none"));

        Robolectric.buildActivity(Activity.class).setup();
        await(() -> "modern".equals(topic.getVariation("style", "none")));
        assertEquals("modern", topic.getVariation("style", "none"));
        assertTrue(AutopilotHandler.configRequests().get(0).getJSONArray("capacity").toString().contains("topic-1"));
    }

    @Test
    @Config(instrumentedPackages = "autopilot.session.emptyValues")
    public void anAnswerWithAnEmptyValuesListGivesTheDefault() throws Exception {
        AutopilotHandler.setTopics("{\"topic-1\":{\"case_id\":\"case-3\",\"variations\":{\"style\":{\"type\":\"string\",\"values\":[]}}}}");
        Application app = RuntimeEnvironment.getApplication();
        Topic topic = new Topic(app, "topic-1", null, new TopicUpdateReceiver(app));
        Robolectric.buildActivity(Activity.class).setup();
        await(() -> !"classic".equals(topic.getVariation("style", "none")));
        assertEquals("none", topic.getVariation("style", "none"));
    }

    @Test
    @Config(instrumentedPackages = "autopilot.session.upload")
    public void theSessionsEventsHeldForTheFirstAnswerAreUploadedAfterItAndItsCloseAtItsEnd() throws Exception {
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        await(() -> uploaded("main_app_open"));
        assertTrue(uploaded("main_app_open"));

        // Leaving the app ends the session after its end delay (10 s); the close event is uploaded,
        // with the answer's own event (logged after the held ones went).
        activity.pause().stop();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        await(() -> uploaded("main_app_close"));
        assertTrue(uploaded("main_app_close"));
        assertTrue(uploaded("get_remote_config"));
    }

    private static int uploadedTopicEvents(String name, String topicId) throws Exception {
        int count = 0;
        for (JSONObject event : AutopilotHandler.submittedEvents()) {
            JSONObject data = event.optJSONObject("data");
            if (name.equals(event.getString("name")) && data != null && topicId.equals(data.optString("tp_id"))) {
                count++;
            }
        }
        return count;
    }

    @Test
    @Config(instrumentedPackages = "autopilot.session.topicEvents")
    public void topicEventsLoggedInASessionAreUploadedInBatchesAndWhenTheAppGoesToTheBackgroundEachOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Topic topic = new Topic(app, "topic-1", null, new TopicUpdateReceiver(app));
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        await(() -> uploaded("main_app_open"));
        // A topic's events count once its value has been read (the case they belong to).
        assertEquals("modern", topic.getVariation("style", "none"));
        for (int i = 0; i < 45; i++) {
            topic.logEvent("main_app_open");
        }
        // Every 20 stored events are uploaded at once, while more are logged.
        await(() -> uploadedTopicEvents("main_app_open", "topic-1") >= 40);

        // On the install day, going to the background uploads the rest; each event went once.
        activity.pause().stop();
        await(() -> uploadedTopicEvents("main_app_open", "topic-1") >= 45);
        Thread.sleep(1000);
        assertEquals(45, uploadedTopicEvents("main_app_open", "topic-1"));
        Set<String> ids = new HashSet<>();
        for (JSONObject event : AutopilotHandler.submittedEvents()) {
            ids.add(event.getString("id"));
        }
        assertEquals(AutopilotHandler.submittedEvents().size(), ids.size());
    }

    @Test
    @Config(instrumentedPackages = "autopilot.session.noConsent")
    public void withTheConsentWithdrawnNothingIsFetchedOrUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle consent = new Bundle();
        consent.putBoolean("EXTRA_KEY_GDPR_STATE_VALUE", false);
        app.getContentResolver().call(AutopilotProvider.getContentUri(app), "CALL_EDIT_USER_PROPERTY", null, consent);

        Robolectric.buildActivity(Activity.class).setup();
        await(() -> DefaultAutopilotSessionController.instance.inSession);
        Thread.sleep(2000);
        assertTrue(DefaultAutopilotSessionController.instance.inSession);
        assertTrue(AutopilotHandler.configRequests().isEmpty());
        assertTrue(AutopilotHandler.submittedEvents().isEmpty());
    }

    @Test
    @Config(instrumentedPackages = "autopilot.session.warning")
    public void aServerWarningOpensTheWarningScreenInADebugBuild() throws Exception {
        CommonUtils.debuggableCache = true;
        AutopilotHandler.setWarning("signature checked with an old key");
        Application app = RuntimeEnvironment.getApplication();

        Robolectric.buildActivity(Activity.class).setup();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent warning = shadowOf(app).getNextStartedActivity();
        assertEquals(WarningAlertActivity.class.getName(), warning.getComponent().getClassName());
        assertEquals("signature checked with an old key", warning.getStringExtra("warning_message"));
    }
}
