package photo.collage.cn;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import photo.collage.cn.dialog.DomesticPermissionDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.collage.cn.StartTest.find;
import static photo.collage.cn.StartTest.launch;
import static photo.collage.cn.StartTest.launcherIntent;
import static photo.collage.cn.StartTest.settle;

/**
 * The start on to the home: MainActivity's home with its tabs, and a later launch through the
 * splash ad path to it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

    // Each test runs in a sandbox of its own (a config of its own), so the app's static state
    // (the first-session flag, the ad framework) starts fresh as in a new process.
    @Test
    @Config(instrumentedPackages = "start.firstLaunch")
    public void firstLaunchAsksConsentThenShowsHomeTabs() throws Exception {
        FragmentActivity splash = launch(launcherIntent());
        DialogFragment permission = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("permission");
        assertNotNull(permission);
        assertTrue(permission.getDialog().isShowing());

        // The dialog's "go" button (binding_2 of its layout) agrees.
        standin.WindowTap.tap(((DomesticPermissionDialog) permission).getBinding().avatarView);
        settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("photo.collage.cn.main.MainActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        FragmentActivity main = launch(next);
        Fragment home = find(main.getSupportFragmentManager(), "photo.collage.cn.main.fragment.DomesticMainFragment");
        assertNotNull(home);
        FragmentManager tabs = home.getChildFragmentManager();
        assertFalse(tabs.findFragmentByTag("template").isHidden());

        standin.WindowTap.tap(home.getView().findViewById(R.id.tab_iv_center));
        settle();
        assertFalse(tabs.findFragmentByTag("picture").isHidden());
        assertTrue(tabs.findFragmentByTag("template").isHidden());
        standin.WindowTap.tap(home.getView().findViewById(R.id.tab_iv_video));
        settle();
        assertFalse(tabs.findFragmentByTag("video").isHidden());
        assertTrue(tabs.findFragmentByTag("picture").isHidden());
    }

    @Test
    @Config(instrumentedPackages = "start.laterLaunch")
    public void laterLaunchGoesThroughSplashAdToHome() throws Exception {
        FragmentActivity first = launch(launcherIntent());
        standin.WindowTap.tap(((DomesticPermissionDialog) first.getSupportFragmentManager().findFragmentByTag("permission"))
                .getBinding().avatarView);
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

}
