/*
 * Bridges the shared TouchProcessor's transform callbacks to DoodleController. Intermediate
 * matrices only update the image and canvas. A final matrix also notifies the controller's
 * listener, so observers are told only about final matrices and not about each intermediate one. A
 * scale reset is reported as the end of the gesture.
 */
package app.doodle.touch;

import android.graphics.Matrix;
import android.view.View;

import app.loading.morph.ScaleTransformer;
import app.loading.morph.TouchEvent;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Applies the gesture matrix to the doodle controller.
 */
public final class DoodleMatrixListener extends ScaleTransformer {
    public final DoodleController controller;

    public DoodleMatrixListener(DoodleController controller, View view, float maxScale, float minScale) {
        super(view, maxScale, minScale);
        this.controller = controller;
    }

    @Override
    public void applyMatrix(@NotNull View view, @NotNull Matrix matrix, @NotNull TouchEvent touchEvent) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        if (matrix == null) {
            Intrinsics.checkNotNullParameter(null, "matrix");
            throw null;
        }
        if (touchEvent == null) {
            Intrinsics.checkNotNullParameter(null, "touchEvent");
            throw null;
        }
        DoodleController.applyMatrix(controller, matrix);
    }

    @Override
    public void applyFinalMatrix(@NotNull View view, @NotNull Matrix matrix, @NotNull TouchEvent touchEvent) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        if (matrix == null) {
            Intrinsics.checkNotNullParameter(null, "matrix");
            throw null;
        }
        if (touchEvent == null) {
            Intrinsics.checkNotNullParameter(null, "touchEvent");
            throw null;
        }
        DoodleController.applyMatrix(controller, matrix);
        DoodleController.DoodleListener doodleListener = controller.listener;
        if (doodleListener != null) {
            doodleListener.onMatrixChanged(matrix);
        }
    }

    @Override
    public void onScaleReset() {
        DoodleController.DoodleListener doodleListener = controller.listener;
        if (doodleListener != null) {
            doodleListener.onGestureEnd();
        }
    }
}
