/*
 * Stand-in for the Kuaishou ad SDK, com.kwad.sdk.api: not the real library. Only the members the app
 * calls. Loads answer on the main thread with a plain placeholder ad, or with onError (no fill) when the
 * fill switch names "kuaishou" (see standin.AdStandIn).
 */
package com.kwad.sdk.api;

import android.app.Activity;

import standin.AdStandIn;

public class KsFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();
        void onPageDismiss();
        void onVideoPlayError(int what, int extra);
        void onVideoPlayEnd();
        void onVideoPlayStart();
        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        final FullScreenVideoAdInteractionListener l = listener;
        AdStandIn.showFullScreen(activity, "kuaishou",
                () -> { if (l != null) l.onVideoPlayStart(); },
                () -> { if (l != null) l.onAdClicked(); },
                () -> { if (l != null) { l.onVideoPlayEnd(); l.onPageDismiss(); } });
    }
}
