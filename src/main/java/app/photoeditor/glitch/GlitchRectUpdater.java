/*
 * Computes where the fit-centered image lies inside the zoom image view, stores that box in the
 * fragment's imageRect, then starts the fragment's transition and fade animation.
 * TextureCoordinateMapper fills corner coordinates in the -1 to 1 range, and these are scaled onto
 * the view's left, top, right and bottom.
 */
package app.photoeditor.glitch;

import android.animation.AnimatorSet;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import com.camera.photoeditor.edit.ui.glitch.GlitchEditorABFragment;

import app.camera.frame.TextureCoordinateMapper;
import app.databinding.BaseGlitchBinding;

import kotlin.jvm.internal.Intrinsics;

public final class GlitchRectUpdater implements Runnable {
    public final GlitchEditorABFragment fragment;

    @Override
    public final void run() {
        // Eight floats hold x and y for four corners; only the first corner (indices 0, 1) and the
        // fourth (6, 7) are used below.
        final float[] coords = new float[8];
        final int imageWidth = this.fragment.imageSize.getWidth();
        final int imageHeight = this.fragment.imageSize.getHeight();
        final View widthView = ((BaseGlitchBinding)this.fragment.getBinding()).zoomImage;
        Intrinsics.checkNotNullExpressionValue(widthView, "mBinding.image");
        // View sizes and edges read 0 before layout, which would collapse the box onto the view's
        // origin.
        final int viewWidth = widthView.getWidth();
        final View heightView = ((BaseGlitchBinding)this.fragment.getBinding()).zoomImage;
        Intrinsics.checkNotNullExpressionValue(heightView, "mBinding.image");
        TextureCoordinateMapper.applyFitCenter(imageWidth, imageHeight, viewWidth, heightView.getHeight(), new Matrix(), coords);
        final View leftView = ((BaseGlitchBinding)this.fragment.getBinding()).zoomImage;
        Intrinsics.checkNotNullExpressionValue(leftView, "mBinding.image");
        // getLeft, getTop, getRight and getBottom are relative to the view's parent, so the box
        // ends up in the parent's coordinates.
        final int left = leftView.getLeft();
        final View rightView = ((BaseGlitchBinding)this.fragment.getBinding()).zoomImage;
        Intrinsics.checkNotNullExpressionValue(rightView, "mBinding.image");
        final int right = rightView.getRight();
        final View topView = ((BaseGlitchBinding)this.fragment.getBinding()).zoomImage;
        Intrinsics.checkNotNullExpressionValue(topView, "mBinding.image");
        final int top = topView.getTop();
        final View bottomView = ((BaseGlitchBinding)this.fragment.getBinding()).zoomImage;
        Intrinsics.checkNotNullExpressionValue(bottomView, "mBinding.image");
        final int bottom = bottomView.getBottom();
        // imageRect is updated in place, so the fragment's own field already holds the new box
        // when startTransition reads it.
        final RectF rect = this.fragment.imageRect;
        // Map normalized corners from [-1, 1] onto the view bounds.
        final float leftCoord = coords[0];
        final float topRatio = (coords[1] + 1.0f) / 2.0f;
        final float rightRatio = (1.0f + coords[6]) / 2.0f;
        final float bottomRatio = (coords[7] + 1.0f) / 2.0f;
        final float viewSpanX = (right - left);
        // Example: view left 0, right 1000 and coords[0] = -0.8 give 0 + 0.1 * 1000 = 100;
        // likewise coords[6] = 0.8 gives a right edge of 900.
        rect.left = left + (leftCoord + 1.0f) / 2.0f * viewSpanX;
        final float topOffset = topRatio * (bottom - top);
        rect.top = top + topOffset;
        final float rightOffset = viewSpanX * rightRatio;
        rect.right = left + rightOffset;
        final float bottomOffset = (bottom - top) * bottomRatio;
        rect.bottom = top + bottomOffset;

        // The fade animator starts only after the transition has been given the new box.
        this.fragment.startTransition(this.fragment.outDrawable, this.fragment.imageRect, this.fragment.lastProgress, this.fragment.lastSeekValue, this.fragment.imageSize);
        this.fragment.getFadeAnimatorSet().start();
    }

    public GlitchRectUpdater(final GlitchEditorABFragment fragment) {
        this.fragment = fragment;
    }
}
