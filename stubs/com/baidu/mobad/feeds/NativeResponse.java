/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads, com.baidu.mobad.feeds): not the real library.
 * Only the members the app calls. Loads answer on the main thread with a plain placeholder ad, or fail
 * (no fill) when the fill switch names "baidu" (see standin.AdStandIn).
 */
package com.baidu.mobad.feeds;

import android.view.View;

public interface NativeResponse {
    interface AdInteractionListener {
        void onADExposed();
        void onADStatusChanged();
        void onAdClick();
        void onAdUnionClick();
    }

    String getTitle();
    String getDesc();
    String getIconUrl();
    String getImageUrl();
    String getBaiduLogoUrl();
    String getAppPackage();
    boolean isDownloadApp();
    void handleClick(View view);
    void registerViewForInteraction(View view, AdInteractionListener listener);
}
