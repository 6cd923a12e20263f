/* Stand-in for the ad SDK (AdCaffe core): not the real SDK; only the members this project calls. */
package com.ad.adcaffe.adview.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import k.c.a.webview.AdFormat;

/**
 * Base view of the AdCaffe ad views: a plain frame the subclass inflates its layout into. The
 * subclass sets the context, its ad format and the image view that shows the creative.
 */
public class AdCaffeView extends FrameLayout {
    protected Context mContext;
    protected AdFormat type;
    protected ImageView imageView;
    /** Whether the subclass's layout was inflated and its views found. */
    public boolean isInitSuccess;

    public AdCaffeView(Context context) {
        this(context, null);
    }

    public AdCaffeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public AdCaffeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }
}
