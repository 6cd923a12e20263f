/*
 * Adapts a Baidu feed NativeResponse to the BaseNativeAd text-and-image model. Title, description,
 * icon, image and package come straight from the response, and the action label depends on whether
 * the ad downloads an app. prepareShow places a Baidu logo icon in the container's ad-choice slot.
 * registerClickableViews wires each given view for clicks and exposure. Impressions are reported
 * on the SDK's exposure callback, and clicks are reported through handleClick after the SDK has
 * handled them.
 */
package app.ads.baidu.nativeinfo;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobad.feeds.NativeResponse;

import java.util.List;

import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;

import ad.core.BaseNativeAd;
import ad.core.VendorConfig;
import ads.loader.container.NativeAdView;
import ad.tracking.event.Logger;

public class BaiduNativeInfoAd extends BaseNativeAd {
    public NativeResponse nativeResponse;

    public BaiduNativeInfoAd(VendorConfig vendorConfig, @NonNull NativeResponse orniginal) {
        super(vendorConfig);
        this.nativeResponse = orniginal;
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public String getPackageName() {
        return nativeResponse.getAppPackage();
    }

    @Override
    public void prepareShow(final NativeAdView containerNativeAdView) {
        super.prepareShow(containerNativeAdView);
        // With no ad-choice slot, the logo step is skipped and only the base preparation runs.
        ViewGroup adChoiceView = containerNativeAdView.getAdChoiceView();
        if (adChoiceView != null) {
            // Clearing first keeps repeated prepareShow calls from stacking several logo icons.
            adChoiceView.removeAllViews();
            adChoiceView.setVisibility(View.VISIBLE);
            AcbNativeAdIconView iconView = new AcbNativeAdIconView(containerNativeAdView.getContext());
            iconView.loadImage(containerNativeAdView.getContext(), nativeResponse.getBaiduLogoUrl());
            adChoiceView.addView(iconView);
        }
    }

    @Override
    public String getDescription() {
        return nativeResponse.getDesc();
    }

    @Override
    public String getActionText() {
        // App-download ads get the download label and all others get the view label; no other
        // value is produced.
        return nativeResponse.isDownloadApp() ? "下载" : "查看";
    }

    @Override
    public String getIconUrl() {
        return nativeResponse.getIconUrl();
    }

    @Override
    public String getImageUrl() {
        return nativeResponse.getImageUrl();
    }

    @Override
    public String getAdvertiserName() {
        // No advertiser name is taken from the response, so null is returned.
        return null;
    }

    @Override
    public String getTitle() {
        return nativeResponse.getTitle();
    }

    public void performClick() {
        // Nothing to do for this ad type.
    }

    public boolean isRenderedByVendor(NativeAdView containerNativeAdView) {
        return false;
    }

    @Override
    public void registerClickableViews(View view, List<View> allClickableViews) {
        // One listener instance is shared by every clickable view.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeResponse.handleClick(v);
                Logger.printLog(Log.DEBUG, "testOnShow:", "onAdClick");
                handleClick();
            }
        };

        for (View clickView : allClickableViews) {
            clickView.setOnClickListener(onClickListener);
            // Each view is registered with the SDK separately. Only exposure is acted on; the
            // SDK's click callbacks are left empty because clicks go through the shared listener
            // above.
            nativeResponse.registerViewForInteraction(clickView, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    Logger.printLog(Log.DEBUG, "testOnShow:", "onShow");
                    reportImpression();
                }

                @Override
                public void onADStatusChanged() {

                }

                @Override
                public void onAdUnionClick() {

                }

                @Override
                public void onAdClick() {

                }
            });


        }
    }
}
