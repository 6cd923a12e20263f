/*
 * Binds the home screen. It keeps seven layout and animation views and exposes three bindable
 * variables: a HomeViewModel, a HomeFragment and a Boolean enabled flag. Subclasses implement the
 * three setters, and the getters return the fields directly. Because the flag is a boxed Boolean,
 * getEnabled can return null, and unboxing it without a check throws NullPointerException.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.home.HomeViewModel;

import com.camera.photoeditor.ui.home.HomeFragment;

public abstract class HomeBinding extends ViewDataBinding {

    /**
     * Seventeen views come in, but only seven are kept. adContainer becomes container, editLayout
     * and firstCardLayout become firstLayout and bottomSheet, likeAnimation becomes animation,
     * and the pic, post and vip layouts become firstCard to thirdCard. The toolbar, card, album,
     * images and four TextViews are dropped.
     */
    public HomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View adToolbar, androidx.constraintlayout.widget.ConstraintLayout adContainer
        , androidx.constraintlayout.widget.ConstraintLayout card
        , androidx.constraintlayout.widget.ConstraintLayout editLayout
        , androidx.constraintlayout.widget.ConstraintLayout firstCardLayout
        , android.widget.FrameLayout firstImage, android.widget.ImageView firstStatusImage
        , android.widget.ImageView imageView10
        , com.airbnb.lottie.LottieAnimationView likeAnimation
        , com.camera.photoeditor.widget.round.RoundedConstraintLayout picLayout
        , com.camera.photoeditor.widget.round.RoundedConstraintLayout postLayout
        , com.camera.photoeditor.widget.round.RoundedConstraintLayout vipLayout
        , net.vallara.common.UI.ShadowLayout album, android.widget.TextView first
        , android.widget.TextView guide, android.widget.TextView post, android.widget.TextView vip) {
        // The base class sees none of the seventeen view arguments. Only the seven assignments
        // below decide what the binding keeps.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = adContainer;
        this.firstLayout = editLayout;
        this.bottomSheet = firstCardLayout;
        this.animation = likeAnimation;
        this.firstCard = picLayout;
        this.secondCard = postLayout;
        this.thirdCard = vipLayout;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout firstLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bottomSheet;
    /**
     * Holds the LottieAnimationView reference only. Nothing in this class starts or stops its
     * playback.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animation;
    /**
     * The three cards share one type, so swapping firstCard, secondCard and thirdCard would still
     * compile. Their order follows picLayout, postLayout and vipLayout in the constructor.
     */
    @NonNull
    public final com.camera.photoeditor.widget.round.RoundedConstraintLayout firstCard;
    @NonNull
    public final com.camera.photoeditor.widget.round.RoundedConstraintLayout secondCard;
    @NonNull
    public final com.camera.photoeditor.widget.round.RoundedConstraintLayout thirdCard;
    // variables
    @Bindable
    public HomeViewModel mItem;
    public HomeViewModel getItem() { return mItem; }
    @Bindable
    public HomeFragment mFragment;
    public HomeFragment getFragment() { return mFragment; }
    @Bindable
    public Boolean mEnabled;
    /**
     * Returns the boxed field as is, so null means the flag has not been set yet.
     */
    public Boolean getEnabled() { return mEnabled; }

    public abstract void setFragment(@Nullable HomeFragment fragment);

    /**
     * Takes a nullable Boolean, so the stored flag has three states: true, false and null.
     */
    public abstract void setEnabled(@Nullable Boolean enabled);

    public abstract void setItem(@Nullable HomeViewModel item);
}
