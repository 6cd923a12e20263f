/*
 * Forwards pan and zoom matrices from the ScaleTransformer base to the brush editor fragment. The
 * in-progress matrix and the final matrix both go through applyCanvasMatrix. The canvas therefore
 * follows the gesture while it runs and ends on the same transform that the gesture finished with.
 */
package app.brush.editor;

import android.graphics.Matrix;
import android.view.View;

import app.loading.morph.ScaleTransformer;
import app.loading.morph.TouchEvent;

import com.camera.photoeditor.edit.ui.brush.BrushEditorFragment;

import java.util.Collections;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class BrushMatrixTouchListener extends ScaleTransformer {
    public final BrushEditorFragment fragment;

    @Override
    public void onScaleReset() {
        final Map map = Collections.singletonMap("feature", "brush");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(map, "java.util.Collections.si\u2026(pair.first, pair.second)");
    }

    @Override
    public void applyMatrix(@NotNull final View view, @NotNull final Matrix matrix, @NotNull final TouchEvent touchEvent) {
        // The arguments are checked for null in order, and the first null one throws before any
        // matrix reaches the fragment.
        if (view == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        } else if (matrix == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "matrix");
            throw null;
        } else if (touchEvent == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "touchEvent");
            throw null;
        }
        fragment.applyCanvasMatrix(matrix);
    }

    @Override
    public void applyFinalMatrix(@NotNull final View view, @NotNull final Matrix matrix, @NotNull final TouchEvent touchEvent) {
        if (view == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        } else if (matrix == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "matrix");
            throw null;
        } else if (touchEvent == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "touchEvent");
            throw null;
        }
        fragment.applyCanvasMatrix(matrix);
    }

    /**
     * The view and both float values go straight to the ScaleTransformer constructor; only the
     * fragment is kept here.
     */
    public BrushMatrixTouchListener(BrushEditorFragment brushEditorFragment, View view, float value, float value2) {
        super(view, value, value2);
        this.fragment = brushEditorFragment;
    }
}
