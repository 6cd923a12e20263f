/*
 * A ViewAd built either from a ready View or, in express mode, from a TTNativeAd. In plain mode
 * createView returns the stored view as it is. In express mode it inflates a list-item layout,
 * moves the native ad's express view into that layout's FrameLayout and returns the container.
 * doRelease destroys the native ad and clears both references on the main thread through
 * ThreadHelper's main handler.
 */
package ads.banner.toutiao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.nativeAd.TTNativeAd;

import photo.collage.cn.R;

import ad.core.VendorConfig;
import ad.core.ViewAd;
import ad.tracking.event.ThreadHelper;

public class ToutiaoNativeBannerAd extends ViewAd {

    public TTNativeAd nativeAd;
    public View adView;
    /**
     * Set only by the TTNativeAd constructor, and it selects which branch createView takes.
     */
    public boolean expressMode = false;

    public ToutiaoNativeBannerAd(VendorConfig config, View view) {
        super(config);
        this.adView = view;
    }

    public ToutiaoNativeBannerAd(VendorConfig config, TTNativeAd ad) {
        super(config);
        this.nativeAd = ad;
        expressMode = true;
    }

    @Override
    public View createView(Context context) {
        if (expressMode) {
            View adViewContainer = LayoutInflater.from(context).inflate(R.layout.listitem_ad_native_express, null, false);
            FrameLayout layout = adViewContainer.findViewById(R.id.iv_listitem_express);
            // adView is overwritten with the express view on each call, so it holds the view
            // attached most recently.
            adView = nativeAd.getExpressView();

            if (adView != null) {
                final ViewParent parent = adView.getParent();
                // The express view is detached from any earlier parent and then attached to the
                // container.
                if (parent == null || parent instanceof ViewGroup) {
                    if (parent != null && parent instanceof ViewGroup) {
                        ViewGroup adViewParent = (ViewGroup) parent;
                        adViewParent.removeView(adView);
                    }
                    FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // Anything the inflated layout placed in the frame is removed, so the express
                    // view is its only child.
                    layout.removeAllViews();
                    layout.addView(adView, adLayoutParams);
                }
            }
            // The container is returned even when the express view is null, which leaves an empty
            // frame.
            return adViewContainer;

        } else {
            return adView != null ? adView : null;
        }
    }

    @Override
    public void doRelease() {
        super.doRelease();
        // The cleanup is posted rather than run inline, so destroy runs on the main thread after
        // the base doRelease, whichever thread calls release.
        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (nativeAd!= null) {
                    nativeAd.destroy();
                    nativeAd = null;
                }
                if (adView != null) {
                    adView = null;
                }
            }
        });
    }
}
