/*
 * Handles scale changes from the GL zoom image view. onScaleChanged does not read the new scale.
 * It requires a non-null fragment and builds a one-entry map with feature set to fit, which is
 * checked only for null.
 */
package app.beauty.bean;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.background.FitEditorFragment;

import java.util.Collections;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ScaleChangeListener implements GLZoomImageView.ScaleChangeCallback {
    public final FitEditorFragment fragment;

    public ScaleChangeListener(FitEditorFragment fitEditorFragment) {
        this.fragment = fitEditorFragment;
    }

    @Override
    public final void onScaleChanged(float f) {
        Objects.requireNonNull(this.fragment);
        Intrinsics.checkNotNullExpressionValue(Collections.singletonMap("feature", "fit"), "java.util.Collections.si\u2026(pair.first, pair.second)");
    }
}
