/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads, com.baidu.mobad.feeds): not the real library.
 * Only the members the app calls. Loads answer on the main thread with a plain placeholder ad, or fail
 * (no fill) when the fill switch names "baidu" (see standin.AdStandIn).
 */
package com.baidu.mobad.feeds;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

public class BaiduNativeManager {
    public interface NativeLoadListener {
        void onNativeLoad(List<NativeResponse> ads);
        void onNativeFail(NativeErrorCode code);
        void onLoadFail(String error, String message);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void onLpClosed();
    }

    public BaiduNativeManager(Context context, String placementId) {
    }

    public void loadFeedAd(RequestParameters parameters, final NativeLoadListener listener) {
        AdStandIn.post(() -> {
            if (!AdStandIn.fills("baidu")) {
                listener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
                return;
            }
            List<NativeResponse> ads = new ArrayList<>();
            ads.add(new XAdNativeResponse());
            listener.onNativeLoad(ads);
        });
    }
}
