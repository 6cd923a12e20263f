package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.airbnb.lottie.LottieAnimationView;
import com.camera.photoeditor.lucky.gamescene.GameSceneView;
import com.camera.photoeditor.lucky.view.GoButton;

/**
 * Base of the lucky game screen (activity_lucky): the three view stubs, the title view and the
 * title variable.
 */
public abstract class LuckyGameBinding extends ViewDataBinding {
  @NonNull
  public final ViewStubProxy stubLottie;

  @NonNull
  public final ViewStubProxy stubGameScene;

  @NonNull
  public final ViewStubProxy stubGoButton;

  @NonNull
  public final AppCompatTextView titleView;

  @Bindable
  public String mTitle;
  public String getTitle() { return mTitle; }

  public LuckyGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView bombAnimationDialog, GameSceneView gameScene, ImageView ivBack,
      ImageView ivCollectionButton, AppCompatImageView ivGiftCaught, GoButton ivGoButton,
      ImageView ivGuideHand, ImageView ivHelp, ImageView ivMuteButton, ImageView topBannerBg,
      ViewStubProxy stubGuide, ViewStubProxy stubHelp, ViewStubProxy stubOutOfGrabs,
      AppCompatTextView titleView, AppCompatTextView tvGrabToast, AppCompatTextView tvGrabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stubLottie = stubGuide;
    this.stubGameScene = stubHelp;
    this.stubGoButton = stubOutOfGrabs;
    this.titleView = titleView;
  }

  public abstract void setTitle(@Nullable String title);
}
