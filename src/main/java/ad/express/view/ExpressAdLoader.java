/*
 * Runs one ad load for a request and slot by wrapping the listener in an AdLoader.Listener.
 * onLoaded turns each non-null loaded ad into a ViewAd and adds it to the LoadCallback's buffer.
 * onFailed ends the load on the owning ExpressAdView and shows the first buffered ad. The listener
 * must be a LoadCallback, and ads only reach the view if onLoaded runs before onFailed, since
 * onFailed is where the buffer is read.
 */
package ad.express.view;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ad.core.BaseAd;
import ad.core.ViewAd;
import ad.placement.AdLoader;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;

public class ExpressAdLoader implements Runnable {
    public final ExpressAdRequest request;
    public final int slot;
    public final ExpressAdRequest.LoadListener listener;

    public ExpressAdLoader(ExpressAdRequest request, ExpressAdRequest.LoadListener listener, int slot) {
        this.request = request;
        this.listener = listener;
        this.slot = slot;
    }

    @Override
    public void run() {
        // With a null listener no callback is built, and request.load receives null.
        AdLoader.Listener callback = null;
        if (listener != null) {
            callback = new AdLoader.Listener() {
                @Override
                public void onLoaded(AdLoader loader, List<BaseAd> ads) {
                    List<ViewAd> expressAds = new ArrayList<>();
                    for (BaseAd ad : ads) {
                        if (ad != null) {
                            // toExpressAd yields a ViewAd unchanged, or a NativeAdPresenter for
                            // native ads, using the placement config; the result is appended to
                            // the shared buffer, so repeated onLoaded calls accumulate.
                            expressAds.add(ExpressAdRequest.toExpressAd(ad, request.getPlacement().config));
                        }
                    }
                    LoadCallback loadCallback = (LoadCallback) listener;
                    loadCallback.ads.addAll(expressAds);
                }

                @Override
                public void onFailed(AdLoader loader, ErrorInfo err) {
                    LoadCallback loadCallback = (LoadCallback) listener;
                    Logger.printLog(Log.DEBUG, "AcbExpressAdView", "load ad finished : " + err);
                    ExpressAdView view = loadCallback.view;
                    view.displayState = err;
                    view.loadTask = null;
                    if (!loadCallback.ads.isEmpty()) {
                        if (Logger.isDebuggable() && loadCallback.view.pendingAd != null) {
                            throw new AssertionError("toShowExpressAd should be null");
                        }
                        loadCallback.view.pendingAd = loadCallback.ads.get(0);
                        loadCallback.view.logShowingAd();
                    }
                    // Runs whether or not an ad was promoted, so the caller always learns that
                    // loading finished.
                    loadCallback.callback.run();
                }
            };
        }
        request.load(slot, callback);
    }
}
