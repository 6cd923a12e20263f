package net.vallara.ads.interstitialad.ExpressInterstitial;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import ads.interstitial.express.ExpressInterstitialAd;
import ads.interstitial.express.view.ExpressCloseListener;
import ads.interstitial.express.view.ExpressEffect;
import photo.collage.cn.R;

/**
 * Shows an express (view) ad as an interstitial: the ad's view in the effect layout's container
 * and a Close button. The interstitial is reported shown on create and closed when the screen
 * finishes.
 */
public class AcbExpressInterstitialActivity extends Activity {

    /** The interstitial to show; set before the screen starts. */
    public static ExpressInterstitialAd currentInterstitial;

    public ExpressInterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitial = currentInterstitial;
        if (interstitial == null || interstitial.expressAd == null) {
            finish();
            return;
        }
        setContentView(ExpressEffect.EXPRESS_1.layoutRes);
        ViewGroup container = findViewById(R.id.container);
        View adView = interstitial.expressAd.createView(this);
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new ExpressCloseListener(this));
        container.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        interstitial.reportShow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interstitial != null && isFinishing()) {
            if (currentInterstitial == interstitial) {
                currentInterstitial = null;
            }
            interstitial.handleClose();
        }
    }
}
