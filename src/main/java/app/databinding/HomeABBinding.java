/*
 * Binding base for a home screen layout with two root sections, a bottom sheet, two images, three
 * Lottie animations and three rounded cards. It carries three bindable variables (the fragment, a
 * home view model and a Boolean flag), each with an abstract setter the concrete subclass
 * implements; only the fragment also has a getter here. The constructor takes twenty-one views by
 * position and keeps eleven of them as fields.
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
import com.camera.photoeditor.ui.home.HomeABFragment;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;
import net.vallara.common.UI.ShadowLayout;

import app.home.HomeViewModel;

public abstract class HomeABBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootFirst;

  @NonNull
  public final ConstraintLayout rootSecond;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final LottieAnimationView animationFirst;

  @NonNull
  public final LottieAnimationView animationSecond;

  @NonNull
  public final LottieAnimationView animationThird;

  @NonNull
  public final RoundedConstraintLayout cardFirst;

  @NonNull
  public final RoundedConstraintLayout cardSecond;

  @NonNull
  public final RoundedConstraintLayout cardThird;

  @Bindable
  public HomeABFragment mFragment;
  public HomeABFragment getFragment() { return mFragment; }

  /**
   * Has no getter in this class, so code outside a subclass reads it through the public field.
   */
  @Bindable
  public HomeViewModel mModel;

  /**
   * A boxed Boolean, so it has three states: null, true and false. Unboxing a null value in Java
   * code throws NullPointerException.
   */
  @Bindable
  public Boolean mFlag;

  /**
   * Views arrive by position and several share a type: three RoundedConstraintLayouts come early
   * and three more come later, so swapping two of them still compiles.
   */
  public HomeABBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedConstraintLayout cardDecor, View divider, RoundedConstraintLayout cardDecorTwo,
      RoundedConstraintLayout cardDecorThree, ConstraintLayout rootFirst,
      ConstraintLayout contentLayout, ConstraintLayout rootSecond, ConstraintLayout bottomSheet,
      FrameLayout frameLayout, ImageView imageFirst, ImageView imageSecond,
      LottieAnimationView animationFirst, LottieAnimationView animationSecond,
      LottieAnimationView animationThird, RoundedConstraintLayout cardFirst,
      RoundedConstraintLayout cardSecond, RoundedConstraintLayout cardThird,
      ShadowLayout shadowLayout, TextView labelFirst, TextView labelSecond, TextView labelThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootFirst = rootFirst;
    this.rootSecond = rootSecond;
    this.bottomSheet = bottomSheet;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.animationFirst = animationFirst;
    this.animationSecond = animationSecond;
    this.animationThird = animationThird;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.cardThird = cardThird;
  }

  public abstract void setFragment(@Nullable HomeABFragment fragment);

  public abstract void setModel(@Nullable HomeViewModel model);

  public abstract void setFlag(@Nullable Boolean flag);
}
