/*
 * Counts finished resource loads for one native ad through a shared LoadState and reports the
 * outcome once the count reaches the number of views. Success and failure both go through
 * notifyResult, and a failure carries an error.
 */
package ad.core;

import android.util.Log;
import java.util.List;

import app.helpers.AppHelpers;
import app.common.CommonUtils;
import app.net.download.CacheRequest.CacheCallback;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;

public class ResourceCallback implements CacheCallback {
    public final BaseNativeAd ad;
    public final int resourceType;
    public final LoadState state;
    public final BaseNativeAd.ResourceLoadListener listener;
    public final List views;

    public ResourceCallback(BaseNativeAd ad, LoadState state, List views, BaseNativeAd.ResourceLoadListener listener, int resourceType) {
        this.ad = ad;
        this.state = state;
        this.views = views;
        this.listener = listener;
        this.resourceType = resourceType;
    }

    @Override
    public void onSuccess() {
        notifyResult(null);
        Logger.printLog(Log.DEBUG, "AdAdapter", "load resource(" + (resourceType == 1 ? "icon" : "image") + ") success");
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        // A null error is replaced with a generic error, so the failure still marks the state as
        // failed.
        notifyResult(errorInfo == null ? CommonUtils.createErrorInfo(21) : errorInfo);
        if (Logger.isDebuggable()) {
            Logger.printLog(Log.DEBUG, "AdAdapter", AppHelpers.newBuilderString("load resource(").append(resourceType == 1 ? "icon" : "image").append(") failed : ").append(errorInfo).toString());
        }
    }

    // Reports to the listener once every requested resource has finished.
    public final void notifyResult(ErrorInfo errorInfo) {
        // With two views where the icon fails and the image succeeds, count reaches 2 on the
        // second call, pending holds the icon error, and onFailed fires; a later error overwrites
        // an earlier one.
        state.count = state.count + 1;
        if (errorInfo != null) {
            state.pending = errorInfo;
        }
        if (state.count == views.size()) {
            if (listener != null) {
                if (state.pending == null) {
                    listener.onLoaded(ad);
                } else {
                    listener.onFailed(ad, state.pending);
                }
            }
        }
    }
}
