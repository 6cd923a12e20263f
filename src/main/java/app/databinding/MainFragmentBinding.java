/*
 * Abstract data binding for a fragment layout that exposes three tab icons, three tab labels and
 * three ConstraintLayouts as final public fields, and holds one bindable DomesticMainFragment. The
 * constructor stores the views only, so the fragment variable starts null. A concrete subclass
 * implements setFragment to fill it.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import net.vallara.common.UI.ShadowLayout;

import photo.collage.cn.main.fragment.DomesticMainFragment;

public abstract class MainFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout tabBar;

    @Bindable
    public DomesticMainFragment mMainFragment;

    @NonNull
    public final ImageView tabIconFirst;

    @NonNull
    public final ImageView tabIconSecond;

    @NonNull
    public final ImageView tabIconThird;

    @NonNull
    public final ConstraintLayout tabContainer;

    @NonNull
    public final TextView tabLabelFirst;

    @NonNull
    public final TextView tabLabelSecond;

    @NonNull
    public final TextView tabLabelThird;

    @NonNull
    public final ConstraintLayout mainLayout;

    /**
     * Arguments bind by position: tabBar takes the first ConstraintLayout, tabContainer the second
     * and mainLayout the third, and the ImageViews and TextViews fill the first, second and third
     * fields in order, so swapping same-type arguments compiles but mixes up the tabs.
     */
    public MainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, View view, ConstraintLayout constraintLayout, FrameLayout frameLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, ConstraintLayout constraintLayout2, ShadowLayout shadowLayout, TextView textView, TextView textView2, TextView textView3, ConstraintLayout constraintLayout3) {
        super(_bindingComponent, _root, _localFieldCount);
        tabBar = constraintLayout;
        tabIconFirst = imageView;
        tabIconSecond = imageView2;
        tabIconThird = imageView3;
        tabContainer = constraintLayout2;
        tabLabelFirst = textView;
        tabLabelSecond = textView2;
        tabLabelThird = textView3;
        mainLayout = constraintLayout3;
    }

    /**
     * Implemented by the concrete subclass; null is allowed.
     */
    public abstract void setFragment(@Nullable DomesticMainFragment fragment);
}
