package app.cache.sync;

import android.content.Context;

/**
 * Display helpers of the framework library: dp to pixels with the display's density.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
