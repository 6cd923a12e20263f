/*
 * Holds a layout resource and the ids of the ad part views inside it; the constructor sets only
 * the layout, so the ids stay 0 until assigned.
 */
package ads.loader.container;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

public class LayoutIds {
    @IdRes
    public int actionId;
    @IdRes
    public int bodyId;
    @LayoutRes
    public int layoutRes;

    public int cornerId;
    @IdRes
    public int iconId;
    @IdRes
    public int imageId;
    @IdRes
    public int subTitleId;
    @IdRes
    public int titleId;

    public LayoutIds(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

}
