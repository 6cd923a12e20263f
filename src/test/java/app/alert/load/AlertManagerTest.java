package app.alert.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.tormerio.app.alerts.impl.AlertActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;

/** Alerts: the alert file is loaded, the first alert that applies is shown once, as a dialog. */
@RunWith(RobolectricTestRunner.class)
public class AlertManagerTest {

    private static Intent load(AlertManager manager, long waitMs) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        manager.loadAlerts();
        long deadline = System.currentTimeMillis() + waitMs;
        Intent started = null;
        while (started == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void firstLaunchAlertFromTheLocalFileIsShownOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlertManager manager = AlertManager.getInstance();
        manager.alertFile = new File(app.getFilesDir(), "alerts-test.conf");
        try (FileWriter writer = new FileWriter(manager.alertFile)) {
            writer.write("{\"Data\":{\"SegmentName\":\"s1\",\"FirstLaunchAlert\":{\"Alert\":"
                    + "{\"Title\":\"Welcome\",\"Message\":\"Hello\",\"Button\":\"Go\"}}}}");
        }

        Intent started = load(manager, 5000);
        assertEquals(AlertActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("FirstLaunchAlert", started.getStringExtra("AlertName"));
        assertEquals("s1", manager.segmentName);

        Robolectric.buildActivity(AlertActivity.class, started).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Go", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // Once shown, a reload does not show it again.
        assertNull(load(manager, 500));
    }
}
