/*
 * Adapts a Toutiao express ad into a ViewAd banner. One constructor takes a view that is already
 * rendered and turns on reuse of it. The other takes only the ad, sizes its view to fill the
 * parent and leaves rendering to createView. Both constructors attach listeners that map clicks to
 * handleClick and shows to reportImpression. doRelease destroys the ad and drops the view on the
 * main thread through the shared handler.
 */
package ad.toutiao.banner;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import ad.core.VendorConfig;
import ad.core.ViewAd;

public class ToutiaoBannerAd extends ViewAd {
    public TTNativeExpressAd expressAd;
    public View expressView;
    public boolean cachedViewEnabled;

    @Override
    public void doRelease() {
        super.doRelease();
        // Posted to the main handler, so the SDK destroy and the field clearing run on the UI
        // thread whatever thread calls doRelease. They therefore happen only after doRelease has
        // returned.
        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (expressAd != null) {
                    expressAd.destroy();
                    expressAd = null;
                }
                if (expressView != null) {
                    expressView = null;
                }
            }

        });

    }
    /**
     * createView returns the view passed in here and never calls render on this path. The listener
     * type used here also has onAdDismiss, which only logs.
     */
    public ToutiaoBannerAd(VendorConfig config, View expressAdView, TTNativeExpressAd ad) {
        super(config);
        this.cachedViewEnabled = true;
        this.expressView = expressAdView;
        this.expressAd = ad;
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.logDebug("AcbToutiaoBannerAd"
                                + "onAdClicked");
                        handleClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.logDebug("AcbToutiaoBannerAd"
                                + "onAdShow");
                        reportImpression();
                    }

                    // A render failure is only logged, and no failure event reaches the base
                    // class.
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Logger.logDebug("AcbToutiaoBannerAd"
                                + "onError ====> errorCode = " + code + " errorMsg = " + msg);

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {

                    }

                    @Override
                    public void onAdDismiss() {
                        Logger.logDebug("AcbToutiaoBannerAd"
                                + "onAdDismiss");
                    }
                }
        );
    }


    /**
     * Leaves cachedViewEnabled false and expressView null, so every createView call renders again.
     */
    public ToutiaoBannerAd(VendorConfig config, TTNativeExpressAd ad){
        super(config);
        this.expressAd = ad;
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.printLog(Log.INFO, "AcbToutiaoBannerAd", "onAdClicked");
                handleClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.printLog(Log.INFO, "AcbToutiaoBannerAd", "onAdShow");
                reportImpression();
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                Logger.printLog(Log.INFO, "AcbToutiaoBannerAd", "onRenderFail");

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.printLog(Log.INFO, "AcbToutiaoBannerAd", "onRenderSuccess");

            }
        });
        // Forces the express view to MATCH_PARENT in both directions. It edits the existing
        // params, or creates new ones when the view has none.
        ViewGroup.LayoutParams params = expressAd.getExpressAdView().getLayoutParams();
        if (params != null){
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        expressAd.getExpressAdView().setLayoutParams(params);
    }

    @Override
    public View createView(Context context) {
        //return using cached ad view if it exists.
        if (cachedViewEnabled && this.expressView != null){
            return this.expressView;
        }
        // With no cached view, rendering starts and the SDK's view is returned at once. The render
        // outcome arrives later through the listener.
        this.expressAd.render();
        return expressAd.getExpressAdView();
    }
}
