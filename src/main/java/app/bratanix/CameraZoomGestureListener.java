/*
 * Turns pinch gestures reported by ScaleTransformer into CameraX linear zoom. Each applyMatrix
 * step takes the larger of the matrix's x and y scales and compares it with the scale stored on
 * the fragment. It changes the camera's linear zoom by half of the relative difference, then
 * stores the new scale for the next step. applyFinalMatrix only checks its arguments.
 */
package app.bratanix;

import android.graphics.Matrix;
import android.view.View;

import app.billing.binding.BillingItem;
import app.camera.frame.CameraFrameSource;
import app.loading.morph.ScaleTransformer;
import app.loading.morph.TouchEvent;

import com.camera.photoeditor.camera.CameraHomeFragment;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class CameraZoomGestureListener extends ScaleTransformer {
    public final CameraHomeFragment $fragment;

    @Override
    public void applyMatrix(@NotNull View view, @NotNull Matrix matrix, @NotNull TouchEvent touchEvent) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        } else if (matrix == null) {
            Intrinsics.checkNotNullParameter(null, "matrix");
            throw null;
        } else if (touchEvent != null) {
            // The larger axis scale stands for the pinch size; for an even pinch the two are
            // equal.
            float max = Math.max(BillingItem.BindingHelpers.scaleX(matrix), BillingItem.BindingHelpers.scaleY(matrix));
            CameraHomeFragment fragment = this.$fragment;
            CameraFrameSource cameraUseCase = fragment.cameraUseCase;
            if (cameraUseCase != null) {
                // half of the relative change in scale since the last gesture step
                float zoomDelta = (max / fragment.scale - 1.0f) / 2.0f;
                // With no bound camera, the zoom value is left unchanged.
                if (cameraUseCase.camera != null) {
                    // Clamped to 0..1, the range setLinearZoom accepts. Example: fragment.scale
                    // 1.0 and max 1.2 give a delta of (1.2/1.0-1)/2 = 0.1, so a zoom of 0.5
                    // becomes 0.6; pinching in to 0.8 gives -0.1.
                    cameraUseCase.scale = Math.max(0.0f, Math.min(1.0f, cameraUseCase.scale + zoomDelta));
                    cameraUseCase.camera.getCameraControl().setLinearZoom(cameraUseCase.scale);
                }
            }
            // Stored even when no camera is bound, so the next step measures from this scale; it
            // is the divisor next time and must not be 0.
            this.$fragment.scale = max;
        } else {
            Intrinsics.checkNotNullParameter(null, "touchEvent");
            throw null;
        }
    }

    @Override
    public void applyFinalMatrix(@NotNull View view, @NotNull Matrix matrix, @NotNull TouchEvent touchEvent) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        } else if (matrix == null) {
            Intrinsics.checkNotNullParameter(null, "matrix");
            throw null;
        } else if (touchEvent == null) {
            Intrinsics.checkNotNullParameter(null, "touchEvent");
            throw null;
        }
    }

    public CameraZoomGestureListener(CameraHomeFragment cameraHomeFragment, View view, float maxScale, float minScale) {
        super(view, maxScale, minScale);
        this.$fragment = cameraHomeFragment;
    }
}
