package ad.core;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import ad.tracking.event.ErrorInfo;
import ad.tracking.event.EtlParamsUtils;
import ad.tracking.event.ThreadHelper;
import ads.loader.container.NativeAdView;
import app.ads.util.AdHelper;
import net.vallara.AcbAdsProvider;
import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;

/**
 * Base of native ads: the texts and pictures a container shows (title, description, action text,
 * icon, image), how the vendor fills the icon and primary slots, and the click views the
 * container registers. ContentFillTask drives a fill: unregisterView for the previous ad,
 * prepareShow, registerViews, then createAdView.
 */
public abstract class BaseNativeAd extends BaseAd {

    /** Told when the ad is shown and when it is clicked. */
    public interface AdEventListener {
        void onAdShow();

        void onAdClicked(BaseAd ad);
    }

    /** Told once all of a load's requested resources (icon, image) have finished. */
    public interface ResourceLoadListener {
        void onLoaded(BaseNativeAd ad);

        void onFailed(BaseNativeAd ad, ErrorInfo error);
    }

    public AdEventListener eventListener;
    /** Where the ad was loaded, reported when a released ad is filled in a debug build. */
    public final Throwable loadLocation = new Throwable("loaded here");

    public BaseNativeAd(VendorConfig config) {
        super(config);
    }

    public String getTitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public String getActionText() {
        return "";
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public Throwable getLocationThrowable() {
        return loadLocation;
    }

    /** Puts the ad's icon in the icon slot; by default the picture at getIconUrl. */
    public void fillIconView(Context context, AcbNativeAdIconView view) {
        view.loadImage(context, getIconUrl());
    }

    /** Puts the ad's main picture or media in the primary slot; by default the picture at getImageUrl. */
    public void fillPrimaryView(Context context, AcbNativeAdPrimaryView view) {
        view.loadImage(context, getImageUrl());
    }

    /** Puts the vendor's own mark (logo) in the container's ad-choice slot; by default nothing. */
    public void renderAdChoice(NativeAdView container) {
    }

    /** True when the vendor handles clicks on the container itself. */
    public boolean hasCustomClickHandler(NativeAdView container) {
        return false;
    }

    /** The view to add to the container for the content; vendors may wrap it in their own view. */
    public View bindContentView(NativeAdView container, Context context, View content) {
        return content;
    }

    public View createAdView(NativeAdView container, Context context, View content) {
        return bindContentView(container, context, content);
    }

    public void registerClickableViews(View container, List<View> clickableViews) {
    }

    public void unregisterClickableViews() {
    }

    public final void registerViews(View container, List<View> clickableViews) {
        registerClickableViews(container, clickableViews);
    }

    public final void unregisterView() {
        unregisterClickableViews();
    }

    /** Fills the container's text, icon, primary and ad-choice slots before the ad is shown. */
    public void prepareShow(NativeAdView container) {
        Context context = container.getContext();
        if (container.getAdTitleView() != null) {
            ((TextView) container.getAdTitleView()).setText(getTitle());
        }
        if (container.getAdSubTitleView() != null) {
            ((TextView) container.getAdSubTitleView()).setText(getDescription());
        }
        if (container.getAdBodyView() != null) {
            ((TextView) container.getAdBodyView()).setText(getDescription());
        }
        if (container.getAdActionView() instanceof TextView) {
            ((TextView) container.getAdActionView()).setText(getActionText());
        }
        if (container.getAdIconView() != null) {
            fillIconView(context, container.getAdIconView());
        }
        if (container.getAdPrimaryView() != null) {
            fillPrimaryView(context, container.getAdPrimaryView());
        }
        if (container.getAdChoiceView() != null) {
            renderAdChoice(container);
        }
        if (eventListener != null) {
            eventListener.onAdShow();
        }
    }

    /** True when the container leaves out a part that the ad's policy requires: the title. */
    public boolean isPolicyViolated(NativeAdView container) {
        return container.getAdTitleView() == null;
    }

    /** Whether the container shows the "ad" corner mark for this ad. */
    public boolean shouldShowAdCorner() {
        return true;
    }

    /** Records the vendor's own impression callback. */
    public void reportImpression() {
        EtlParamsUtils.logAdImpressionCallback(waterfallId, strategyKey, extraInfo, getVendorConfig(), strategyId);
    }

    /** Records a click (events and the click count) and tells the listener on the main thread. */
    public void handleClick() {
        HashMap<String, String> params = AdHelper.getPlacementParams(getVendorConfig());
        params.put("ad_chance", extraInfo);
        clickTimestamp = System.currentTimeMillis();
        AdHelper.postEmptyLoop("ad_click", params, 1);
        EtlParamsUtils.logAdClick(waterfallId, extraInfo, strategyKey, showTimestamp, getVendorConfig(), strategyId);
        AcbAdsProvider.countClick();
        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onAdClicked(BaseNativeAd.this);
                }
            }
        });
    }

    @Override
    public void doRelease() {
        super.doRelease();
        unregisterClickableViews();
        eventListener = null;
    }
}
