/*
 * Abstract binding base that keeps typed references to views and to two nested include bindings
 * that a concrete subclass passes in. It also declares three bindable variables: a
 * `PhotoPickFragment`, a click listener and a `CollageViewModel`. Their setters are left to the
 * subclass, and the getters here only return the matching public fields, which stay null until a
 * setter implementation or a direct write fills them.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.camera.photoeditor.ui.main.PhotoPickFragment;
import com.camera.photoeditor.widget.round.RoundImageView;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

import app.collage2.CollageViewModel;

public abstract class PhotoPickBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final RoundImageView roundImage;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * Holds a nested binding for an included layout, not a View; its own views are reached through
     * it.
     */
    @NonNull
    public final ShadowRecyclerBinding collageLayout;
    @NonNull
    public final ImageView ivDropDown;
    @NonNull
    public final ImageView imageViewB;
    @NonNull
    public final RoundedConstraintLayout layoutLucky;
    @NonNull
    public final ConstraintLayout bottomLayout;
    /**
     * Also a nested binding rather than a View.
     */
    @NonNull
    public final RecyclerClickBinding headerBinding;
    @NonNull
    public final ConstraintLayout actionLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvTitle;
    @Bindable
    public PhotoPickFragment mPhotoPickFragment;
    public PhotoPickFragment getPhotoPickFragment() { return mPhotoPickFragment; }
    @Bindable
    public View.OnClickListener mClickListener;
    public View.OnClickListener getClickListener() { return mClickListener; }
    @Bindable
    public CollageViewModel mPickItem;
    public CollageViewModel getPickItem() { return mPickItem; }

    /**
     * Arguments are stored by position, and several names change on the way: `toolbarBinding`
     * becomes `collageLayout`, `imageViewA` becomes `ivDropDown`, `roundedLayout` becomes
     * `layoutLucky` and `titleText` becomes `tvTitle`.
     */
    public PhotoPickBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adContainer, RoundImageView roundImage, View placeholderActionBarLayout, ConstraintLayout container, ConstraintLayout contentLayout, ShadowRecyclerBinding toolbarBinding, Guideline actionBarPlaceHolder, ImageView imageViewA, ImageView imageViewB, ImageView imageViewC, RoundedConstraintLayout roundedLayout, ConstraintLayout bottomLayout, RecyclerClickBinding headerBinding, LottieAnimationView lottieAnimationView1, LottieAnimationView lottieAnimationView, ConstraintLayout actionLayout, RecyclerView recyclerView, TextView textViewA, TextView textViewB, TextView textViewD, TextView textViewE, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.roundImage = roundImage;
        this.container = container;
        this.contentLayout = contentLayout;
        this.collageLayout = toolbarBinding;
        this.ivDropDown = imageViewA;
        this.imageViewB = imageViewB;
        this.layoutLucky = roundedLayout;
        this.bottomLayout = bottomLayout;
        this.headerBinding = headerBinding;
        this.actionLayout = actionLayout;
        this.recyclerView = recyclerView;
        this.tvTitle = titleText;
    }

    /**
     * Declared abstract, so each concrete binding decides how a new value is stored and when views
     * rebind.
     */
    public abstract void setPhotoPickFragment(@Nullable PhotoPickFragment photoPickFragment);

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    public abstract void setPickItem(@Nullable CollageViewModel pickItem);

}
