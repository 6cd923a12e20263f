/*
 * Describes a bound layout that keeps three views: the root ConstraintLayout as guideContainer and
 * two RoundImageView views. The constructor forwards the binding component, root and field count
 * to ViewDataBinding, then stores rootLayout as guideContainer and leftImage as ivTemplateSample.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class GuidelineBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout guideContainer;

  @NonNull
  public final RoundImageView ivTemplateSample;

  @NonNull
  public final RoundImageView ivTemplatePreviewBg;

  /**
   * leftImage and ivTemplatePreviewBg share a type. Swapping them compiles but mirrors the two sides.
   */
  public GuidelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, Guideline line, AppCompatImageView discardButton,
      RoundImageView leftImage, RoundImageView ivTemplatePreviewBg, AppCompatTextView leftText,
      AppCompatTextView titleText, AppCompatTextView rightText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideContainer = rootLayout;
    // leftImage is stored under the name ivTemplateSample, so code reading ivTemplateSample gets
    // whatever view was passed in that position.
    this.ivTemplateSample = leftImage;
    this.ivTemplatePreviewBg = ivTemplatePreviewBg;
  }
}
