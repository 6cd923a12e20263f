/*
 * Stand-in for the Toutiao (Pangle) ad SDK, com.bytedance.sdk.openadsdk: not the real library. Only the
 * members the app calls. Loads answer on the main thread with a plain placeholder ad, or with no fill
 * when the fill switch names "toutiao" (see standin.AdStandIn).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import standin.AdStandIn;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String message, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final View view;
    private final boolean interaction;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, boolean interaction) {
        this.view = AdStandIn.placeholder(context, "toutiao");
        this.interaction = interaction;
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, 1);
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Renders at once; an inline ad reports shown with its render. */
    public void render() {
        if (listener != null) {
            listener.onRenderSuccess(view, 0, 0);
            if (!interaction) {
                listener.onAdShow(view, 1);
            }
        }
    }

    public View getExpressAdView() {
        return view;
    }

    public void showInteractionExpressAd(Activity activity) {
        final ExpressAdInteractionListener l = listener;
        AdStandIn.showFullScreen(activity, "toutiao",
                () -> { if (l != null) l.onAdShow(view, 2); },
                () -> { if (l != null) l.onAdClicked(view, 2); },
                () -> { if (l instanceof AdInteractionListener) ((AdInteractionListener) l).onAdDismiss(); });
    }

    public void destroy() {
        listener = null;
    }
}
