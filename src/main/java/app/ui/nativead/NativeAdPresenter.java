/*
 * Adapts a loaded native ad to the view-ad interface. The constructor picks or rebuilds a vendor
 * config for the target placement and routes the native ad's clicks through this presenter.
 * bindViews maps caller-supplied views onto a NativeAdView container and posts the content fill to
 * the main thread. The flash fields are shared with FlashBubbleListener and FlashBubbleRunnable,
 * which keep a bubble on the action view flashing until the count limit is reached or the
 * presenter is released.
 */
package app.ui.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;
import net.vallara.ads.expressad.UI.FlashBubbleTextView;

import ad.core.BaseAd;
import ad.core.BaseNativeAd;
import ad.core.VendorConfig;
import ad.core.ViewAd;
import ads.loader.container.ContentFillTask;
import ads.loader.container.NativeAdView;
import ad.placement.PlacementConfig;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;

public class NativeAdPresenter extends ViewAd {
    public FlashBubbleTextView flashBubble;
    public NativeAdView container;

    public final BaseNativeAd nativeAd;
    public Runnable flashRunnable;
    /**
     * Flashes counted so far; FlashBubbleListener increments it and compares it with the timing
     * maximum.
     */
    public int flashShownCount;
    public Bitmap.Config bitmapConfig;
    /**
     * The handler that schedules flashes; release sets it to null, which stops further
     * rescheduling.
     */
    public Handler handler;
    public boolean released;
    /**
     * Target icon size in pixels; bindViews applies it only when both width and height are
     * positive, and the primary size below follows the same rule.
     */
    public int iconHeightPx = 0;
    public int iconWidthPx = 0;
    public int primaryHeightPx = 0;
    public int primaryWidthPx = 0;

    public NativeAdPresenter(BaseNativeAd nativeAd, PlacementConfig placementConfig) {
        // The native ad's own config is reused when its placement name equals the requested one.
        // Otherwise a new config is built from its raw map for this placement and vendor, so one
        // loaded ad can be shown under another placement. The ad's placement must be non-null,
        // since equals is called on it.
        super(nativeAd.getVendorConfig().placement.equals(placementConfig.placementName) ? nativeAd.getVendorConfig() : VendorConfig.fromMap(nativeAd.getVendorConfig().config, placementConfig.placementName, placementConfig.vendor));
        this.nativeAd = nativeAd;
        // This replaces any event listener the native ad had; show events are ignored here and
        // clicks are reported as clicks of this presenter.
        this.nativeAd.eventListener = new BaseNativeAd.AdEventListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClicked(BaseAd ad) {
                handleClick();
            }
        };
    }

    @Override
    public void doRelease() {
        super.doRelease();
        released = true;
        // The pending runnable is removed before the handler is dropped, so a queued flash cannot
        // fire after release.
        if (handler != null) {
            handler.removeCallbacks(flashRunnable);
            handler = null;
        }
    }

    @Override
    public View createView(Context context) {
        // The presenter builds no view of its own; its content comes from bindViews.
        return null;
    }

    @Override
    public void release() {
        // The wrapped ad is released before the presenter's own release.
        if (nativeAd != null) {
            nativeAd.release();
        }
        super.release();
    }

    /**
     * The nativeAd argument, not the field, supplies the description, the icon URL and the vendor
     * name used here.
     */
    public final void bindViews(NativeAdView container, View mainView, AdViews views, BaseNativeAd nativeAd, String adChance) {
        ViewGroup.LayoutParams params;
        // The container fills the parent's height only when the main view already asks for
        // MATCH_PARENT height; otherwise, including when it has no layout params, it wraps its
        // content.
        if (mainView.getLayoutParams() == null || mainView.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        container.setLayoutParams(params);
        // content
        if (mainView.getParent() != null) {
            Logger.logInfo("one Container can just one content, and content view shouldn't with parent");
        } else {
            container.contentView = mainView;
        }
        ///***********bind views***********///
        if (views.titleView instanceof TextView) {
            container.setAdTitleView((TextView) views.titleView);
        }
        if (views.bodyView instanceof TextView) {
            // A description that is empty or only whitespace, such as "  ", puts the text view in
            // the body slot; a real description puts it in the subtitle slot. The fallback view is
            // used only when bodyView is not a TextView.
            if (TextUtils.isEmpty(nativeAd.getDescription()) || TextUtils.isEmpty(nativeAd.getDescription().trim())) {
                container.setAdBodyView((TextView) views.bodyView);
            } else {
                container.setAdSubTitleView((TextView) views.bodyView);
            }
        } else if (views.bodyFallbackView instanceof TextView) {
            if (TextUtils.isEmpty(nativeAd.getDescription()) || TextUtils.isEmpty(nativeAd.getDescription().trim())) {
                container.setAdBodyView((TextView) views.bodyFallbackView);
            } else {
                container.setAdSubTitleView((TextView) views.bodyFallbackView);
            }
        }
        if (views.actionView != null) {
            container.setAdActionView(views.actionView);
        }
        if (views.choiceView instanceof ViewGroup) {
            container.setAdChoiceView((ViewGroup) views.choiceView);
        }
        // With no icon URL the icon view is hidden and never bound; FakeNativeAd returns an empty
        // URL, so its icon takes this path.
        if (TextUtils.isEmpty(nativeAd.getIconUrl())) {
            if (views.iconView != null) {
                views.iconView.setVisibility(View.GONE);
            }
        } else if (views.iconView instanceof AcbNativeAdIconView) {
            if (iconHeightPx > 0 && iconWidthPx > 0) {
                ((AcbNativeAdIconView) views.iconView).setTargetSizePX(iconWidthPx, iconHeightPx);
            }
            if (bitmapConfig != null) {
                ((AcbNativeAdIconView) views.iconView).setBitmapConfig(bitmapConfig);
            }
            container.setAdIconView((AcbNativeAdIconView) views.iconView);
        }
        if (views.primaryView instanceof AcbNativeAdPrimaryView) {
            if (primaryWidthPx > 0 && primaryHeightPx > 0) {
                ((AcbNativeAdPrimaryView) views.primaryView).setTargetSizePX(primaryWidthPx, primaryHeightPx);
            }
            if (bitmapConfig != null) {
                ((AcbNativeAdPrimaryView) views.primaryView).setBitmapConfig(bitmapConfig);
            }
            // Only the vendor name checked here, matched ignoring case, gets FIT_CENTER scaling on
            // the primary image.
            if (nativeAd.getVendorConfig().adInfo.name.equalsIgnoreCase("facebooknative")) {
                AcbNativeAdPrimaryView primaryView = (AcbNativeAdPrimaryView) views.primaryView;
                primaryView.setImageViewScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            container.setAdPrimaryView((AcbNativeAdPrimaryView) views.primaryView);
        }
        // The bubble is read from the container after binding, so it is set only when the bound
        // action view is a FlashBubbleTextView; FlashBubbleRunnable depends on this.
        if (container.getAdActionView() instanceof FlashBubbleTextView) {
            this.flashBubble = (FlashBubbleTextView) container.getAdActionView();
        }
        // The fill runs later on the main thread, after bindViews returns, using the views bound
        // above.
        ThreadHelper.Holder.instance.mainHandler.post(new ContentFillTask(container, nativeAd, false, adChance));
    }

    /**
     * Candidate views for bindViews; null or wrongly typed entries are skipped, except actionView,
     * which is bound whenever it is non-null.
     */
    public static class AdViews {
        public View titleView;
        public View bodyView;
        public View bodyFallbackView;
        public View actionView;
        public View iconView;
        public View choiceView;
        public View primaryView;
    }
}
