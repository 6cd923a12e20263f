/*
 * Shared by the ad SDK stand-ins under stubs/ (see AdStandIn): not a real SDK. The screen of a
 * stand-in full-screen ad (interstitial, full-screen or rewarded video), its own activity as an
 * SDK's ad screen is, so the host is paused while it shows and resumed after. A solid "Ad"
 * placeholder (tap = click) with a "Close" button (or back) that closes it.
 */
package standin;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public final class AdStandInActivity extends Activity {
    static final String EXTRA_VENDOR = "vendor";

    /** The callbacks (shown, clicked, closed) of the ad that AdStandIn.showFullScreen starts. */
    static Runnable[] pending = new Runnable[3];

    private Runnable[] callbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbacks = pending;
        FrameLayout screen = new FrameLayout(this);
        View ad = AdStandIn.placeholder(this, getIntent().getStringExtra(EXTRA_VENDOR));
        screen.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        Button close = new Button(this);
        close.setText("Close");
        screen.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        ad.setOnClickListener(v -> run(callbacks[1]));
        close.setOnClickListener(v -> close());
        setContentView(screen);
        run(callbacks[0]);
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        finish();
        run(callbacks[2]);
    }

    private static void run(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
