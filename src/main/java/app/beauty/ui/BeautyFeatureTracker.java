/*
 * Reacts to the end of an image matrix transform in the beauty editor. It checks that its fragment
 * is set, then builds a one-entry map that tags the feature as beauty.
 */
package app.beauty.ui;

import com.camera.photoeditor.edit.ui.beauty.BeautyEditorFragment;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import app.loading.morph.ImageMatrixController.MatrixEndCallback;

import kotlin.jvm.internal.Intrinsics;

public final class BeautyFeatureTracker implements MatrixEndCallback {
    public final BeautyEditorFragment fragment;

    @Override // app.loading.morph.ImageMatrixController.MatrixEndCallback
    public void onTransformEnd() {
        BeautyEditorFragment beautyEditorFragment = this.fragment;
        // Throws NullPointerException if the tracker was built with a null fragment.
        Objects.requireNonNull(beautyEditorFragment);
        // singletonMap gives an immutable map that holds exactly this one pair.
        Map<String, String> singletonMap = Collections.singletonMap("feature", "beauty");
        Intrinsics.checkNotNullExpressionValue(singletonMap, "java.util.Collections.si…(pair.first, pair.second)");
    }

    public BeautyFeatureTracker(BeautyEditorFragment beautyEditorFragment) {
        this.fragment = beautyEditorFragment;
    }
}
