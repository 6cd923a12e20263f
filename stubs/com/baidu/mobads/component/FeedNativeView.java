/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads, com.baidu.mobad.feeds): not the real library.
 * Only the members the app calls. Loads answer on the main thread with a plain placeholder ad, or fail
 * (no fill) when the fill switch names "baidu" (see standin.AdStandIn).
 */
package com.baidu.mobads.component;

import android.content.Context;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.XAdNativeResponse;

import standin.AdStandIn;

/** Renders a feed ad as the placeholder; a tap clicks it. */
public class FeedNativeView extends FrameLayout {
    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(final XAdNativeResponse response) {
        removeAllViews();
        addView(AdStandIn.placeholder(getContext(), "baidu"), new LayoutParams(-1, -2));
        getChildAt(0).setOnClickListener(response::handleClick);
    }
}
