/*
 * Subclass of ScaleTransformer, built with the child view and minScale and maxScale, whose two
 * matrix callbacks both hand the matrix unchanged to the fragment's applyImageMatrix; the view and
 * touch event are only null-checked.
 */
package app.portrait;

import android.graphics.Matrix;
import android.view.View;

import app.loading.morph.ScaleTransformer;
import app.loading.morph.TouchEvent;

import com.camera.photoeditor.ui.portrait.PortraitCutOutFragment;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 作为触摸监听事件进行引用，可以接受触摸时间进行监听
 */
public final class CutoutTouchListener extends ScaleTransformer {
    public final PortraitCutOutFragment fragment;

    @Override
    public void applyMatrix(@NotNull View view, @NotNull Matrix matrix, @NotNull TouchEvent touchEvent) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
        }

        if (matrix == null) {
            Intrinsics.checkNotNullParameter(null, "matrix");
        }

        if (touchEvent == null) {
            Intrinsics.checkNotNullParameter(null, "touchEvent");
        }

        this.fragment.applyImageMatrix(matrix);
    }

    @Override
    public void applyFinalMatrix(@NotNull View view, @NotNull Matrix matrix, @NotNull TouchEvent touchEvent) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
        }

        if (matrix == null) {
            Intrinsics.checkNotNullParameter(null, "matrix");
        }

        if (touchEvent == null) {
            Intrinsics.checkNotNullParameter(null, "touchEvent");
        }

        this.fragment.applyImageMatrix(matrix);
    }

    /**
     * child, minScale and maxScale go straight to ScaleTransformer; this class keeps only the
     * fragment.
     */
    public CutoutTouchListener(PortraitCutOutFragment fragment, View child, float minScale, float maxScale) {
        super(child, minScale, maxScale);
        this.fragment = fragment;
    }
}
