/* Stand-in for the ad SDK (AdCaffe utilities): not the real SDK; only the members this project calls. */
package toolkit.common.ui.util;

import android.util.TypedValue;
import android.view.View;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** Pixels of dp on the view's display. */
    public static int dpToPx(int dp, View view) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources().getDisplayMetrics());
    }
}
