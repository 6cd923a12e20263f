package photo.collage.cn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.camera.photoeditor.PhotoApplication;

import photo.collage.cn.dialog.DomesticPermissionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start as Android runs it: the Application from the manifest, the activity of the launcher
 * intent, and what that activity hands on to.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchAsksConsentThenShowsHomeTabs() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PhotoApplication);
        FragmentActivity splash = launch(launcherIntent());
        DialogFragment permission = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("permission");
        assertNotNull(permission);
        assertTrue(permission.getDialog().isShowing());

        // The dialog's "go" button (binding_2 of its layout) agrees.
        ((DomesticPermissionDialog) permission).getBinding().avatarView.performClick();
        settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("photo.collage.cn.main.MainActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        FragmentActivity main = launch(next);
        Fragment home = find(main.getSupportFragmentManager(), "photo.collage.cn.main.fragment.DomesticMainFragment");
        assertNotNull(home);
        FragmentManager tabs = home.getChildFragmentManager();
        assertFalse(tabs.findFragmentByTag("template").isHidden());

        home.getView().findViewById(R.id.tab_iv_center).performClick();
        settle();
        assertFalse(tabs.findFragmentByTag("picture").isHidden());
        assertTrue(tabs.findFragmentByTag("template").isHidden());
        home.getView().findViewById(R.id.tab_iv_video).performClick();
        settle();
        assertFalse(tabs.findFragmentByTag("video").isHidden());
        assertTrue(tabs.findFragmentByTag("picture").isHidden());
    }

    @Test
    public void laterLaunchGoesThroughSplashAdToHome() throws Exception {
        FragmentActivity first = launch(launcherIntent());
        ((DomesticPermissionDialog) first.getSupportFragmentManager().findFragmentByTag("permission"))
                .getBinding().avatarView.performClick();
        settle();
        launch(shadowOf(first).getNextStartedActivity());

        // The home marked the first session done, so this launch asks nothing and loads the
        // splash ad; with no ad to show, the loader hands on to the home.
        FragmentActivity splash = launch(launcherIntent());
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("permission"));
        settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("photo.collage.cn.main.MainActivity", next.getComponent().getClassName());
        assertEquals("home_page", next.getStringExtra("extra_from"));
    }

    private static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    private static FragmentActivity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper, its clock moving on, until nothing more is queued (splash timers too). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    private static Fragment find(FragmentManager fm, String className) {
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
