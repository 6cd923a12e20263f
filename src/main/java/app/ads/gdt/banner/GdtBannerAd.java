/*
 * Presents a GDT NativeExpressADView as a banner-style ViewAd. createView asks the SDK view to
 * render and then returns it, and doRelease destroys the view on the main thread.
 */
package app.ads.gdt.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.qq.e.ads.nativ.NativeExpressADView;

import ad.core.VendorConfig;
import ad.core.ViewAd;
import ad.tracking.event.Logger;

public class GdtBannerAd extends ViewAd {
    public NativeExpressADView nativeExpressADView;
    public Activity activity;

    public GdtBannerAd(VendorConfig vendorConfig, NativeExpressADView nativeExpressADView, Activity activity) {
        super(vendorConfig);
        this.nativeExpressADView = nativeExpressADView;
        this.activity = activity;
    }


    @Override
    public View createView(final Context context) {
        Logger.printLog(Log.DEBUG, "GdtBanner", "onAdShow()");
            if(this.nativeExpressADView != null) {
                // render runs on each createView call and the same instance is returned each time;
                // once released, null is returned.
                this.nativeExpressADView.render();
        }
        return nativeExpressADView;
    }

    @Override
    public void doRelease() {
        super.doRelease();
        // A main-looper handler posts the destroy, so it runs on the UI thread even when doRelease
        // is called elsewhere. The field is cleared only when that task runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (nativeExpressADView != null) {
                    nativeExpressADView.destroy();
                    nativeExpressADView = null;
                }
            }
        });
    }

    @Override
    public Activity getLoadActivity() {
        return activity;
    }
}
