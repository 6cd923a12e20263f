/*
 * Runnable that builds and starts one GDT native express request for a GdtBannerAdapter on the
 * main thread. It takes the size, placement id and count from the adapter's config and attaches an
 * AdListener that points back to this loader.
 */
package net.vallara.ads.adadapter.GdtBannerAdapter;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

import ad.tracking.event.Logger;

public class AdLoader implements Runnable {
    public final GdtBannerAdapter adapter;
    public final boolean isVideo;
    public final Activity activity;

    @Override
    public void run() {
        try {
            int width = adapter.config.getSize().min;
            int height = adapter.config.getSize().max;
            int gdtWidth = -1;
            // Only a configured size with min 2 and max 3 sets the width to 300; every other size
            // keeps -1, and the height is always -2.
            if(width == 2 && height == 3) {
                gdtWidth = 300;
            }
            ADSize adSize = new ADSize(gdtWidth, -2);
            // Video requests are created with the activity, all others with the application
            // context.
            NativeExpressAD adManager = new NativeExpressAD(isVideo ? activity : adapter.appContext, adSize, adapter.config.ids[0], new AdListener(this));
            // onWin is signalled before loadAD is called, whatever the load's outcome.
            adapter.onWin();
            Logger.printLog(Log.DEBUG,"GdtBannerAdapter", "去请求几条广告？答："+adapter.config.countPerLoad);
            adManager.loadAD(adapter.config.countPerLoad);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AdLoader(GdtBannerAdapter adapter, boolean isVideo, Activity activity) {
        this.adapter = adapter;
        this.isVideo = isVideo;
        this.activity = activity;
    }
}
