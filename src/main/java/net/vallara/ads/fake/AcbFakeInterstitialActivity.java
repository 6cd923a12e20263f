package net.vallara.ads.fake;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui.fakead.FakeInterstitialClickListener;
import photo.collage.cn.R;

/**
 * Full-screen test ad of the fake ad modes: the bundled test image (a tap is a click) and a Close
 * button. The ad that opened it (b) is told when it is shown (d), clicked (c) and closed (b).
 */
public class AcbFakeInterstitialActivity extends Activity {

    /** What the ad that opens this screen is told. */
    public interface FakeAdListener {
        /** Closed. */
        void onFakeAdClosed();

        /** Clicked. */
        void onFakeAdClicked();

        /** Shown. */
        void onFakeAdShown();
    }

    /** The ad the screen shows; set before the screen starts. */
    public static FakeAdListener currentAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(this);
        image.setImageResource(R.drawable.gartatia_test_ad_image);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new FakeInterstitialClickListener(this));
        root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        if (currentAd != null) {
            currentAd.onFakeAdShown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && currentAd != null) {
            FakeAdListener closed = currentAd;
            currentAd = null;
            closed.onFakeAdClosed();
        }
    }
}
