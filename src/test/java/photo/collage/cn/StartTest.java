package photo.collage.cn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.appsflyer.AppsFlyerProperties;
import com.camera.photoeditor.PhotoApplication;
import com.umeng.commonsdk.UMConfigure;

import photo.collage.cn.dialog.DomesticPermissionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start as Android runs it: the Application from the manifest, the activity of the launcher
 * intent, and what that activity hands on to.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchAsksConsentThenOpensTheHome() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PhotoApplication);
        FragmentActivity splash = launch(launcherIntent());
        // Umeng and AppsFlyer (on the first activity) started under the shipped config's keys.
        assertTrue(UMConfigure.getInitStatus());
        assertEquals("standin-appsflyer-key", AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.AF_KEY));
        DialogFragment permission = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("permission");
        assertNotNull(permission);
        assertTrue(permission.getDialog().isShowing());

        // The dialog's "go" button (binding_2 of its layout) agrees.
        ((DomesticPermissionDialog) permission).getBinding().avatarView.performClick();
        settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("photo.collage.cn.main.MainActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    static FragmentActivity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper, its clock moving on, until nothing more is queued (splash timers too). */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    static Fragment find(FragmentManager fm, String className) {
        for (Fragment f : fm.getFragments()) {
            if (f.getClass().getName().equals(className)) {
                return f;
            }
            Fragment inner = find(f.getChildFragmentManager(), className);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
