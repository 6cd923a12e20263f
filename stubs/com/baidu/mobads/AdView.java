/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads, com.baidu.mobad.feeds): not the real library.
 * Only the members the app calls. Loads answer on the main thread with a plain placeholder ad, or fail
 * (no fill) when the fill switch names "baidu" (see standin.AdStandIn).
 */
package com.baidu.mobads;

import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONObject;

import standin.AdStandIn;

/** A placeholder banner: ready once its listener is set, shown when attached, clicked on tap. */
public class AdView extends FrameLayout {
    private AdViewListener listener;

    public AdView(Context context, String placementId) {
        super(context);
        addView(AdStandIn.placeholder(context, "baidu"), new LayoutParams(-1, -2));
        getChildAt(0).setOnClickListener(v -> {
            if (listener != null) listener.onAdClick(new JSONObject());
        });
    }

    public void setListener(final AdViewListener listener) {
        this.listener = listener;
        AdStandIn.post(() -> {
            if (this.listener == null) return;
            if (AdStandIn.fills("baidu")) {
                this.listener.onAdReady(this);
            } else {
                this.listener.onAdFailed(AdStandIn.NO_FILL_MESSAGE);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onAdShow(new JSONObject());
    }

    public void destroy() {
        listener = null;
    }
}
