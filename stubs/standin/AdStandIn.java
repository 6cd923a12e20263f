/*
 * Shared by the ad SDK stand-ins under stubs/ (com.bytedance.sdk.openadsdk, com.bytedance.msdk.api,
 * com.qq.e, com.kwad.sdk.api, com.baidu.mobads): not a real SDK. A stand-in ad is a plain solid
 * placeholder: a coloured view with the word "Ad", or the same filling its own screen
 * (AdStandInActivity) for full-screen ads (tap = click, the "Close" button closes it).
 *
 * Fill switch: the system property "standin.ads.nofill" holds a comma list of vendor names
 * (toutiao, toutiaomd, gdt, kuaishou, baidu) or "all"; those vendors answer every load with no fill,
 * so the app's waterfall fails over to the next vendor. Empty (the default): every load fills.
 */
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

public final class AdStandIn {
    public static final String NO_FILL_PROPERTY = "standin.ads.nofill";
    public static final int NO_FILL_CODE = 20001;
    public static final String NO_FILL_MESSAGE = "no fill";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdStandIn() {
    }

    /** True unless the fill switch names this vendor (or "all"). */
    public static boolean fills(String vendor) {
        String noFill = System.getProperty(NO_FILL_PROPERTY, "").trim();
        if (noFill.isEmpty()) {
            return true;
        }
        return !(noFill.equals("all") || Arrays.asList(noFill.split("\\s*,\\s*")).contains(vendor));
    }

    /** Runs the callback on the main thread after the current work, as an SDK answers a load. */
    public static void post(Runnable callback) {
        MAIN.post(callback);
    }

    /** A solid placeholder ad view with the word "Ad". */
    public static View placeholder(Context context, String vendor) {
        TextView view = new TextView(context);
        view.setText("Ad · " + vendor);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF3949AB);
        view.setMinimumHeight(150);
        return view;
    }

    /**
     * Shows a full-screen placeholder in its own activity (AdStandInActivity) over the host, which is
     * paused meanwhile: onShown when it shows, onClick on tap, onClose when its "Close" button is
     * pressed (the screen then finishes and the host resumes).
     */
    public static void showFullScreen(Activity activity, String vendor, final Runnable onShown,
                                      final Runnable onClick, final Runnable onClose) {
        AdStandInActivity.pending = new Runnable[] {onShown, onClick, onClose};
        activity.startActivity(new Intent(activity, AdStandInActivity.class)
                .putExtra(AdStandInActivity.EXTRA_VENDOR, vendor));
    }
}
