/*
 * Turns the views from one successful GDT load into GdtBannerAd objects, places them in a new
 * adList on the adapter and posts that list as a FinishedResultTask.
 */
package net.vallara.ads.adadapter.GdtBannerAdapter;

import android.util.Log;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;

import app.ads.gdt.banner.GdtBannerAd;
import ad.core.FinishedResultTask;
import ad.tracking.event.Logger;

public class LoadedRunnable implements Runnable {
    public final List views;
    public final AdListener listener;

    @Override
    public void run() {
        Logger.printLog(Log.DEBUG,"GdtBannerAdapter","NativeExpressAD onADLoaded： "+ views.size());
        // A fresh list replaces any earlier one, so findAdByView can no longer find the ads from a
        // previous load.
        listener.loader.adapter.adList = new ArrayList<>();
        Logger.printLog(Log.DEBUG,"GdtBannerAdapter","返回几条广告？答："+views.size());
        for(Object view: views) {
            // Each view becomes one ad; the activity is passed only for video loads and null
            // otherwise.
            listener.loader.adapter.adList.add(
                    new GdtBannerAd(listener.loader.adapter.config,(NativeExpressADView)view,listener.loader.isVideo?listener.loader.activity:null)
            );
        }
        // An empty views list still posts a result, carrying an empty list.
        if (listener.loader.adapter.handler != null) {
            listener.loader.adapter.handler.post(new FinishedResultTask(listener.loader.adapter, listener.loader.adapter.adList));
        }
    }

    public LoadedRunnable(AdListener listener, List views) {
        this.listener = listener;
        this.views = views;
    }
}
