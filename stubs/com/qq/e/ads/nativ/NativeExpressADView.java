/*
 * Stand-in for the GDT (Tencent Ads) SDK, com.qq.e: not the real library. Only the members the app
 * calls. Loads answer on the main thread with a plain placeholder ad, or with onNoAD when the fill
 * switch names "gdt" (see standin.AdStandIn).
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import standin.AdStandIn;

/** A placeholder express ad: rendered at once, shown when attached, clicked on tap. */
public class NativeExpressADView extends FrameLayout {
    private NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(AdStandIn.placeholder(context, "gdt"), new LayoutParams(-1, -2));
        getChildAt(0).setOnClickListener(v -> {
            if (this.listener != null) this.listener.onADClicked(this);
        });
    }

    public void render() {
        if (listener != null) listener.onRenderSuccess(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onADExposure(this);
    }

    public void destroy() {
        listener = null;
    }
}
