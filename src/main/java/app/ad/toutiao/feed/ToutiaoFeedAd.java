package app.ad.toutiao.feed;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

import ad.core.BaseNativeAd;
import ad.core.VendorConfig;

/**
 * Wraps one native, feed or draw-feed ad of the Toutiao SDK (TTFeedAd and TTDrawFeedAd are
 * TTNativeAds). The app's container draws its texts and pictures; a tap on a clickable view counts
 * as a click.
 */
public class ToutiaoFeedAd extends BaseNativeAd {
    public TTNativeAd nativeAd;
    public List<View> clickViews;

    public ToutiaoFeedAd(VendorConfig config, TTNativeAd nativeAd) {
        super(config);
        this.nativeAd = nativeAd;
    }

    @Override
    public String getTitle() {
        return nativeAd == null ? "" : nativeAd.getTitle();
    }

    @Override
    public String getDescription() {
        return nativeAd == null ? "" : nativeAd.getDescription();
    }

    @Override
    public String getActionText() {
        return nativeAd == null ? "" : nativeAd.getButtonText();
    }

    @Override
    public String getIconUrl() {
        return nativeAd == null || nativeAd.getIcon() == null ? "" : nativeAd.getIcon().getImageUrl();
    }

    @Override
    public String getImageUrl() {
        return nativeAd == null || nativeAd.getImageList() == null || nativeAd.getImageList().isEmpty() ? "" : nativeAd.getImageList().get(0).getImageUrl();
    }

    @Override
    public void registerClickableViews(View container, List<View> clickableViews) {
        clickViews = clickableViews;
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick();
                }
            });
        }
    }

    @Override
    public void unregisterClickableViews() {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(null);
            }
            clickViews = null;
        }
    }

    @Override
    public void doRelease() {
        super.doRelease();
        nativeAd = null;
    }
}
