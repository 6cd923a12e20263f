/*
 * Abstract binding that keeps six views of one layout (two FrameLayouts, an ImageView, two
 * ConstraintLayouts and a LottieAnimationView) and three bindable inputs: a HomeViewModel, a
 * HomeNewFragment and a Boolean loading flag. Each input is written through an abstract setter
 * that the subclass implements.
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

import com.airbnb.lottie.LottieAnimationView;
import com.camera.photoeditor.ui.home.HomeNewFragment;
import net.vallara.common.UI.ShadowLayout;

import app.home.HomeViewModel;

public abstract class HomeNewBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout layoutTop;

    @NonNull
    public final ConstraintLayout layoutBottom;

    /**
     * Filled from the constructor's animation argument, so the field name and the parameter name
     * differ.
     */
    @NonNull
    public final LottieAnimationView ivAdd;

    @Bindable
    public HomeViewModel mViewModel;
    public HomeViewModel getViewModel() { return mViewModel; }

    @Bindable
    public HomeNewFragment mFragment;
    public HomeNewFragment getFragment() { return mFragment; }

    /**
     * Boxed Boolean: getLoading returns null until a value is set, and unboxing that null into a
     * boolean throws NullPointerException.
     */
    @Bindable
    public Boolean mLoading;
    public Boolean getLoading() { return mLoading; }

    @NonNull
    public final FrameLayout container;

    /**
     * root and container are both FrameLayout, and imageView, albums and more are all ImageView,
     * so same-typed arguments must stay in this order or fields bind to the wrong views.
     */
    public HomeNewBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout root, ImageView imageView, ConstraintLayout layoutTop, ConstraintLayout layoutBottom, FrameLayout container, ImageView albums, ImageView more, LottieAnimationView animation, ShadowLayout shadowLayout, TextView stickerType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.root = root;
        this.imageView = imageView;
        this.layoutTop = layoutTop;
        this.layoutBottom = layoutBottom;
        this.ivAdd = animation;
    }

    public abstract void setViewModel(@Nullable HomeViewModel viewModel);

    public abstract void setFragment(@Nullable HomeNewFragment fragment);

    public abstract void setLoading(@Nullable Boolean loading);

}
