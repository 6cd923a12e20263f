/*
 * Abstract binding holding an ImageView, a ViewPager2, a RecyclerView and a divider View, all set
 * from constructor arguments.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public abstract class ViewPagerBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final View divider;

    /**
     * divider0 and divider are both View; the fifth view argument, not the fourth, becomes the
     * divider field, so their order must not change.
     */
    public ViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, ViewPager2 pager, RecyclerView list, View divider0, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.pager = pager;
        this.list = list;
        this.divider = divider;
    }

}
