/*
 * Stand-in for the Kuaishou ad SDK, com.kwad.sdk.api: not the real library. Only the members the app
 * calls. Loads answer on the main thread with a plain placeholder ad, or with onError (no fill) when the
 * fill switch names "kuaishou" (see standin.AdStandIn).
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

/** A placeholder image ad (material type 2): shown when registered, clicked on its views. */
public class KsNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);
        void onAdShow(KsNativeAd ad);
    }

    public int getMaterialType() { return 2; }
    public String getAdSource() { return "kuaishou"; }
    public String getAdDescription() { return "A placeholder ad"; }
    public String getActionDescription() { return "Open"; }
    public String getAppIconUrl() { return ""; }
    public String getAppName() { return "Ad"; }

    public List<KsImage> getImageList() {
        List<KsImage> images = new ArrayList<>();
        images.add(new KsImage());
        return images;
    }

    public Bitmap getSdkLogo() {
        return null;
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return AdStandIn.placeholder(context, "kuaishou");
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
        }
        listener.onAdShow(this);
    }
}
