package net.vallara.ads.interstitialad.NativeInterstitial;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ad.core.InterstitialAd2;
import ads.interstitial.nativead.NativeInterstitialAd;
import ads.interstitial.nativead.NativeInterstitialListener;
import ads.interstitial.nativead.effect.NativeCloseListener;
import ads.loader.container.ContentFillTask;
import ads.loader.container.NativeAdView;
import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;
import photo.collage.cn.R;

/**
 * Shows a native ad as an interstitial: the ad's title, description, icon, picture and action in
 * the effect-4 layout, with a Close button. The interstitial is reported shown on create, clicked
 * through the native ad's listener and closed when the screen finishes.
 */
public class AcbNativeInterstitialActivity extends Activity {

    /** The interstitial to show; set before the screen starts. */
    public static InterstitialAd2 currentInterstitial;

    public NativeInterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(currentInterstitial instanceof NativeInterstitialAd)
                || ((NativeInterstitialAd) currentInterstitial).nativeAd == null) {
            finish();
            return;
        }
        interstitial = (NativeInterstitialAd) currentInterstitial;
        setContentView(R.layout.acb_native_interstitial_effect_4);
        ViewGroup container = findViewById(R.id.container);
        View content = getLayoutInflater().inflate(R.layout.acb_native_interstitial_effect_4_content, container, false);

        NativeAdView adView = new NativeAdView(this);
        adView.contentView = content;
        TextView title = content.findViewById(R.id.ad_title);
        title.setText(interstitial.nativeAd.getTitle());
        adView.setAdTitleView(title);
        TextView body = content.findViewById(R.id.ad_subtitle);
        body.setText(interstitial.nativeAd.getDescription());
        adView.setAdBodyView(body);
        TextView action = content.findViewById(R.id.ad_call_to_action);
        action.setText(interstitial.nativeAd.getActionText());
        adView.setAdActionView(action);
        adView.setAdIconView(replaceWithSlot(content.findViewById(R.id.ad_icon), new AcbNativeAdIconView(this)));
        adView.setAdPrimaryView(replaceWithSlot(content.findViewById(R.id.ad_cover_img), new AcbNativeAdPrimaryView(this)));
        ((ViewGroup) content).removeView(content.findViewById(R.id.ad_conner));

        interstitial.nativeAd.eventListener = new NativeInterstitialListener(this);
        new ContentFillTask(adView, interstitial.nativeAd, false, interstitial.extraInfo).run();
        container.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new NativeCloseListener(this));
        container.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        interstitial.reportShow();
    }

    /** Puts the slot where the layout's image view stands, with the same size and margins. */
    private static <T extends View> T replaceWithSlot(ImageView placeholder, T slot) {
        ViewGroup parent = (ViewGroup) placeholder.getParent();
        int index = parent.indexOfChild(placeholder);
        ViewGroup.LayoutParams params = placeholder.getLayoutParams();
        parent.removeView(placeholder);
        parent.addView(slot, index, params);
        return slot;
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
