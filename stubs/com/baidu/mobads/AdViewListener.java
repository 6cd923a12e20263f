/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads, com.baidu.mobad.feeds): not the real library.
 * Only the members the app calls. Loads answer on the main thread with a plain placeholder ad, or fail
 * (no fill) when the fill switch names "baidu" (see standin.AdStandIn).
 */
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdReady(AdView view);
    void onAdShow(JSONObject info);
    void onAdClick(JSONObject info);
    void onAdFailed(String reason);
    void onAdSwitch();
    void onAdClose(JSONObject info);
}
