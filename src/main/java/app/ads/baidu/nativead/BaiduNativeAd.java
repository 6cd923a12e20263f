/*
 * Wraps a Baidu ad as a ViewAd in one of two modes, chosen by the constructor used. Feed mode
 * renders a NativeResponse into a FeedNativeView, and banner mode returns a ready-made AdView.
 * nativeMode records the mode, and createView branches on it. In feed mode, clicks go first to the
 * SDK response and then to handleClick. doRelease posts teardown to the main thread through
 * ThreadHelper's main handler.
 */
package app.ads.baidu.nativead;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.XAdNativeResponse;
import com.baidu.mobads.AdView;
import com.baidu.mobads.component.FeedNativeView;

import ad.core.VendorConfig;
import ad.core.ViewAd;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;

public class BaiduNativeAd extends ViewAd {
    public boolean nativeMode;
    public NativeResponse nativeResponse;
    public AdView adView;
    public Activity loadActivity;

    @Override
    public void doRelease() {
        super.doRelease();
        // Teardown runs as a posted task, so adView and nativeResponse are cleared after doRelease
        // returns, on the main thread where the view is destroyed.
        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    adView.destroy();
                    adView = null;
                }
                if (nativeResponse != null) {
                    nativeResponse = null;
                }
            }
        });
    }

    /**
     * Feed mode: nativeMode is true and adView stays null.
     */
    public BaiduNativeAd(VendorConfig vendorConfig, @NonNull NativeResponse orniginal,Activity loadActivity) {
        super(vendorConfig);
        this.nativeResponse = orniginal;
        this.nativeMode = true;
        this.loadActivity = loadActivity;
    }

    /**
     * Banner mode: nativeMode is false and nativeResponse stays null.
     */
    public BaiduNativeAd(VendorConfig vendorConfig, AdView adView,Activity loadActivity) {
        super(vendorConfig);
        this.adView = adView;
        this.loadActivity=loadActivity;
        this.nativeMode = false;
    }

    @Override
    public Activity getLoadActivity() {
        return loadActivity;
    }

    @Override
    public View createView(final Context context) {
        Logger.logDebug("AcbBaiducn : isNativeAd" + nativeMode);
        if (nativeMode) {
            Logger.logDebug("AcbBaiducn : native : onAdShow");
            // The view is built from loadActivity, not from the context argument, and a new view
            // is created on every createView call.
            FeedNativeView feedNativeView = new FeedNativeView(loadActivity);
            if(feedNativeView.getParent()!=null)
            {
                ((ViewGroup) feedNativeView.getParent()).removeView(feedNativeView);
            }
            //setAdData：必须强制转型成XAdNativeResponse类型
            if (nativeResponse != null) {
                feedNativeView.setAdData((XAdNativeResponse) nativeResponse);
            }
            feedNativeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.logDebug("AcbBaiducn : onAdClick");
                    // The SDK is told of the click before handleClick reports it to the shared
                    // base.
                    nativeResponse.handleClick(v);
                    handleClick();
                }
            });
            return feedNativeView;
        } else {
            Logger.logDebug("AcbBaiducn : banner : onAdShow");
            if (this.adView != null) {
                return adView;
            }
            // Banner mode with no AdView, such as after the release task has run, yields null.
            return null;
        }
    }

    @Override
    public boolean isExpired() {
        return super.isExpired();
    }
}
