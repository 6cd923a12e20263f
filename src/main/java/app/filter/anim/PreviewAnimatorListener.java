/*
 * Drives the A/B editor's preview transition by swapping which image is visible. At the start, the
 * preview image is shown and the main and mask images are hidden with zero alpha. At the end, the
 * preview is hidden again, its drawable and the owner's previewDrawable are cleared, and both
 * images return to full alpha. Cancel and repeat do nothing; with Android's Animator, a cancel is
 * still followed by onAnimationEnd.
 */
package app.filter.anim;

import android.animation.Animator;
import android.view.View;
import android.view.View;
import android.widget.ImageView;

import app.databinding.ZoomSeekBinding;

import com.camera.photoeditor.edit.ui.filter.FilterEditorABFragment;

import org.jetbrains.annotations.Nullable;

public final class PreviewAnimatorListener implements Animator.AnimatorListener
{
    public final FilterEditorABFragment owner;

    public PreviewAnimatorListener(FilterEditorABFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(@Nullable final Animator animation)
    {
        final ImageView mImgOut = ((ZoomSeekBinding) owner.getBinding()).previewImage;
        mImgOut.setVisibility(View.VISIBLE);
        final View mImageView = ((ZoomSeekBinding) owner.getBinding()).image;
        // Alpha 0 hides the main image but keeps it in the layout, unlike the GONE used for the
        // preview.
        mImageView.setAlpha(0);
        final ImageView mWaterMask = ((ZoomSeekBinding) owner.getBinding()).maskImage;
        mWaterMask.setAlpha(0);
    }

    @Override
    public void onAnimationEnd(@Nullable final Animator animation)
    {
        final ImageView mImgOut = ((ZoomSeekBinding) owner.getBinding()).previewImage;
        mImgOut.setVisibility(View.GONE);
        final ImageView previewImage = ((ZoomSeekBinding) owner.getBinding()).previewImage;
        // Clearing both the view's drawable and the owner's previewDrawable leaves no reference to
        // the preview once the transition ends.
        previewImage.setImageDrawable(null);
        owner.previewDrawable = null;
        final View mImageView = ((ZoomSeekBinding) owner.getBinding()).image;
        mImageView.setAlpha(1.0f);
        final ImageView mWaterMask = ((ZoomSeekBinding) owner.getBinding()).maskImage;
        mWaterMask.setAlpha(1.0f);
    }

    @Override
    public void onAnimationCancel(@Nullable final Animator animation)
    {
    }

    @Override
    public void onAnimationRepeat(@Nullable final Animator animation)
    {
    }
}
