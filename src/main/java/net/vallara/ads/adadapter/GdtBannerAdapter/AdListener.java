/*
 * Receives GDT native express callbacks for one AdLoader request and applies them to its adapter.
 * A successful load is handed to a LoadedRunnable on the main-thread handler, which builds the ad
 * list. Exposure and click callbacks look up the matching GdtBannerAd in the adapter's adList by
 * its view and forward an impression or a click to it. onNoAD posts a FailureNotifier, and the
 * remaining callbacks only log.
 */
package net.vallara.ads.adadapter.GdtBannerAdapter;

import ad.core.FailureNotifier;
import android.util.Log;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

import app.common.CommonUtils;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import ad.core.ViewAd;

public class AdListener implements NativeExpressAD.NativeExpressADListener {
    /**
     * Gives access to the adapter, and to the video flag and activity used for the request.
     */
    public final AdLoader loader;

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // Building the ads is deferred to the main thread, whatever thread the SDK calls back on.
        ThreadHelper.Holder.instance.mainHandler.post(new LoadedRunnable(this, list));
    }

    /**
     * 广告曝光
     */
    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {   //adshow
        Logger.printLog(Log.DEBUG,"GdtBannerAdapter","NativeExpressAD onADExposure");
        if(nativeExpressADView != null) {
            // An exposure that arrives before adList is filled, or for a view not in it, is
            // ignored; an impression is reported only for a found ad.
            if (loader.adapter.adList != null && loader.adapter.adList.size() > 0) {
                ViewAd viewAd = GdtBannerAdapter.findAdByView(loader.adapter, nativeExpressADView);
                if (viewAd != null) {
                    viewAd.reportImpression();
                }
            }
        }
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Logger.printLog(Log.DEBUG,"GdtBannerAdapter","NativeExpressAD onADClicked");
        if(nativeExpressADView != null) {
            if (loader.adapter.adList != null && loader.adapter.adList.size() > 0) {
                // Uses the same lookup as exposure, so clicks on unmatched views are dropped.
                ViewAd viewAd = GdtBannerAdapter.findAdByView(loader.adapter, nativeExpressADView);
                if (viewAd != null) {
                    viewAd.handleClick();
                }
            }
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Logger.printLog(Log.DEBUG,"GdtBannerAdapter","NativeExpressAD onADClosed");
    }

    @Override
    public void onNoAD(AdError adError) {
        // Default text used when the SDK passes no error object.
        String message = "Gdt Error null";
        if (adError != null) {
            // For error code 42 and message "x" this builds "Gdt Error code 42 Error msg x".
            message = new StringBuilder("Gdt Error code ").append(adError.getErrorCode()).append(" Error msg ").append(adError.getErrorMsg()).toString();
        }
        ErrorInfo errorInfo = CommonUtils.createThirdPartyError("GdtBanner", message);
        GdtBannerAdapter adapter = loader.adapter;
        // No failure is delivered if the adapter has no handler.
        if (adapter.handler != null) {
            adapter.handler.post(new FailureNotifier(adapter, errorInfo));
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Logger.printLog(Log.DEBUG,"GdtBannerAdapter","NativeExpressAD onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        Logger.printLog(Log.DEBUG,"GdtBannerAdapter","NativeExpressAD onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        Logger.printLog(Log.DEBUG,"GdtBannerAdapter","NativeExpressAD onADCloseOverlay");
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        // Render failures are only logged and do not produce a failure notification.
        Logger.printLog(Log.DEBUG,"GdtBannerAdapter","NativeExpressAD onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Logger.printLog(Log.DEBUG,"GdtBannerAdapter","NativeExpressAD onRenderSuccess");
    }

    public AdListener(AdLoader loader) {
        this.loader = loader;
    }
}
