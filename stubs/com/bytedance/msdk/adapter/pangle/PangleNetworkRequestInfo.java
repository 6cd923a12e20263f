/*
 * Stand-in for the Toutiao mediation SDK (GroMore), com.bytedance.msdk: not the real library. Only the
 * members the app calls. Loads answer on the main thread with a plain placeholder ad, or with a no-fill
 * AdError when the fill switch names "toutiaomd" (see standin.AdStandIn).
 */
package com.bytedance.msdk.adapter.pangle;

/** App and ad id of the fallback Pangle request for a splash load. */
public class PangleNetworkRequestInfo {
    public final String appId;
    public final String adId;

    public PangleNetworkRequestInfo(String appId, String adId) {
        this.appId = appId;
        this.adId = adId;
    }
}
