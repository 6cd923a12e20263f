package photo.collage.cn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.AutopilotHandler;
import standin.CommunityHandler;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would and prints what it shows: the Application from the manifest,
 * the launcher activity from its launcher intent, then each activity it hands on to, once the main
 * looper has settled. Run: mvn -o -q test -Dtest=AppLauncher [-Dlauncher.click=TEXT|ID|TAG|DESCRIPTION,...]
 * (each click is made on the settled screen, in order).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Autopilot's config and event servers: the stand-in server on this machine.
        AutopilotHandler.register();
        System.setProperty("autopilot.base.url", StandInServer.start());
        // The community server: the same stand-in server.
        CommunityHandler.register();
        System.setProperty("community.base.url", CommunityHandler.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        Application app = (Application) context;
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String[] clicks = System.getProperty("launcher.click", "").isEmpty()
                ? new String[0] : System.getProperty("launcher.click").split(",");
        int nextClick = 0;
        Activity shown = null;
        for (int hop = 0; intent != null && hop < 10; hop++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            shown = controller.get();
            settle();
            while (nextClick < clicks.length && shadowOf(shown).peekNextStartedActivity() == null && !shown.isFinishing()) {
                View target = find(shown, clicks[nextClick].trim());
                System.out.println("click " + clicks[nextClick] + (target == null ? ": not found" : ""));
                nextClick++;
                if (target != null) {
                    target.performClick();
                    settle();
                }
            }
            intent = shadowOf(shown).getNextStartedActivity();
            if (intent != null) {
                print(shown, "left");
            }
        }
        if (shown != null) {
            print(shown, "shown");
        }
    }

    /** Runs the main looper, moving its clock on in steps, until nothing more is queued. */
    private static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shadowOf(Looper.getMainLooper()).isIdle() && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().equals(Duration.ZERO)) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    private static void print(Activity activity, String state) {
        System.out.println("Activity (" + state + "): " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            printFragments(((FragmentActivity) activity).getSupportFragmentManager(), "  ");
        }
        printViews(activity.getWindow().getDecorView(), "  ");
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                printDialogs(f);
            }
        }
    }

    private static void printFragments(FragmentManager fm, String indent) {
        for (Fragment f : fm.getFragments()) {
            System.out.println(indent + "Fragment " + f.getClass().getName() + (f.getTag() == null ? "" : " tag=" + f.getTag())
                    + (f.isHidden() ? " (hidden)" : ""));
            printFragments(f.getChildFragmentManager(), indent + "  ");
        }
    }

    private static void printDialogs(Fragment f) {
        if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
            System.out.println("  Dialog of " + f.getClass().getName() + ":");
            printViews(((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView(), "    ");
        }
        for (Fragment child : f.getChildFragmentManager().getFragments()) {
            printDialogs(child);
        }
    }

    private static void printViews(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (id != null || (text != null && text.length() > 0)) {
            System.out.println(indent + view.getClass().getSimpleName() + (id == null ? "" : " id=" + id)
                    + (text == null || text.length() == 0 ? "" : " text=\"" + text + "\""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** A shown view whose id name, tag or text is the given one (the activity's, then its dialogs'). */
    private static View find(Activity activity, String key) {
        View found = find(activity.getWindow().getDecorView(), key);
        if (found == null && activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                    found = find(((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView(), key);
                    if (found != null) {
                        break;
                    }
                }
            }
        }
        return found;
    }

    private static View find(View view, String key) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (key.equals(idName(view)) || key.equals(view.getTag())
                || (view instanceof TextView && key.contentEquals(((TextView) view).getText()))
                || (view.getContentDescription() != null && key.contentEquals(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
