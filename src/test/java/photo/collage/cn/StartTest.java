package photo.collage.cn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Layout;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.appsflyer.AppsFlyerProperties;
import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.ui.web.WebViewActivity;
import com.umeng.commonsdk.UMConfigure;

import photo.collage.cn.dialog.DomesticPermissionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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

        // The dialog's "go" button (binding_2 of its layout), at least 48 dp to touch, agrees.
        android.view.View yes = ((DomesticPermissionDialog) permission).getBinding().avatarView;
        assertTrue(yes.getHeight() >= 48 * splash.getResources().getDisplayMetrics().density);
        standin.WindowTap.tap(yes);
        settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("photo.collage.cn.main.MainActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    @Config(instrumentedPackages = "start.consentLinks") // a first session of its own
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text laid out as on a device, for the tap to find the words
    public void theConsentsLinksOpenThePrivacyPolicyAndTheTermsOfService() throws Exception {
        FragmentActivity splash = launch(launcherIntent());
        TextView text = ((DomesticPermissionDialog) splash.getSupportFragmentManager().findFragmentByTag("permission")).getBinding().tvDescribe;
        // The dialog spans the screen's width, its text laid out to read.
        assertEquals(splash.getWindow().getDecorView().getWidth(), text.getRootView().getWidth());
        assertEquals("https://legal.example/pp.html", tapLink(splash, text, R.string.permission_private_policy));
        assertEquals("https://legal.example/tos.html", tapLink(splash, text, R.string.permission_terms_of_service));
    }

    /** A tap on the middle of the phrase in the text, and the page the screen it opens shows. */
    private static String tapLink(Activity activity, TextView text, int phrase) {
        String words = activity.getString(phrase);
        int middle = text.getText().toString().indexOf(words) + words.length() / 2;
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(middle);
        float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(middle);
        float y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra(WebViewActivity.INTENT_EXTRA_URL);
    }

    public static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    public static FragmentActivity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper, its clock moving on, until nothing more is queued (splash timers too). */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    public static Fragment find(FragmentManager fm, String className) {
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
