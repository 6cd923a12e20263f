/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads, com.baidu.mobad.feeds): not the real library.
 * Only the members the app calls. Loads answer on the main thread with a plain placeholder ad, or fail
 * (no fill) when the fill switch names "baidu" (see standin.AdStandIn).
 */
package com.baidu.mobad.feeds;

import android.view.View;

/** A placeholder feed ad: shown when registered, clicked through handleClick. */
public class XAdNativeResponse implements NativeResponse {
    private AdInteractionListener listener;

    public String getTitle() { return "Ad"; }
    public String getDesc() { return "A placeholder ad"; }
    public String getIconUrl() { return ""; }
    public String getImageUrl() { return ""; }
    public String getBaiduLogoUrl() { return ""; }
    public String getAppPackage() { return ""; }
    public boolean isDownloadApp() { return false; }

    public void handleClick(View view) {
        if (listener != null) listener.onAdClick();
    }

    public void registerViewForInteraction(View view, AdInteractionListener listener) {
        this.listener = listener;
        listener.onADExposed();
    }
}
