/*
 * Swaps which views are shown while a transition animation runs in the owning fragment. At start
 * the output image view appears and the main and mask images become fully transparent; at end the
 * output view is hidden and cleared and the other two return to full opacity.
 */
package app.photoeditor.glitch;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import com.camera.photoeditor.edit.ui.glitch.GlitchEditorABFragment;

import app.databinding.BaseGlitchBinding;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class GlitchAnimatorListener implements Animator.AnimatorListener {
   public final GlitchEditorABFragment owner;

   @Override
   public void onAnimationRepeat(@Nullable Animator animation) {
   }

   @Override
   public void onAnimationEnd(@Nullable Animator animation) {
      ImageView outView = ((BaseGlitchBinding)this.owner.getBinding()).imageView;
      Intrinsics.checkNotNullExpressionValue(outView, "mBinding.imgOut");
      outView.setVisibility(View.GONE);
      ((BaseGlitchBinding)this.owner.getBinding()).imageView.setImageDrawable(null);
      GlitchEditorABFragment fragment = this.owner;
      fragment.outDrawable = null;
      View imageView = ((BaseGlitchBinding)fragment.getBinding()).zoomImage;
      Intrinsics.checkNotNullExpressionValue(imageView, "mBinding.image");
      imageView.setAlpha(1.0F);
      ImageView maskView = ((BaseGlitchBinding)this.owner.getBinding()).previewImage;
      Intrinsics.checkNotNullExpressionValue(maskView, "mBinding.waterMask");
      maskView.setAlpha(1.0F);
   }

   @Override
   public void onAnimationCancel(@Nullable Animator animation) {
   }

   @Override
   public void onAnimationStart(@Nullable Animator animation) {
      ImageView outView = ((BaseGlitchBinding)this.owner.getBinding()).imageView;
      Intrinsics.checkNotNullExpressionValue(outView, "mBinding.imgOut");
      outView.setVisibility(View.VISIBLE);
      View imageView = ((BaseGlitchBinding)this.owner.getBinding()).zoomImage;
      Intrinsics.checkNotNullExpressionValue(imageView, "mBinding.image");
      imageView.setAlpha(0.0F);
      ImageView maskView = ((BaseGlitchBinding)this.owner.getBinding()).previewImage;
      Intrinsics.checkNotNullExpressionValue(maskView, "mBinding.waterMask");
      maskView.setAlpha(0.0F);
   }

   public GlitchAnimatorListener(GlitchEditorABFragment owner) {
      this.owner = owner;
   }
}
