/*
 * Listener called when a scale gesture ends on the zoom image view; it checks that the fragment is
 * non-null and builds a one-entry map pairing "feature" with "glitch", as the zoom-change listener
 * does.
 */
package app.photoeditor.glitch;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.glitch.GlitchEditorABFragment;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class GlitchZoomListenerAB implements GLZoomImageView.ScaleEndChangedListener {
    public final GlitchEditorABFragment fragment;

    @Override
    public final void onScaleEndChanged(final float zoom) {
        // requireNonNull throws a NullPointerException if the listener was built with a null
        // fragment.
        Objects.requireNonNull(this.fragment);
        final Map<String, String> params = Collections.singletonMap("feature", "glitch");
        Intrinsics.checkNotNullExpressionValue(params, "java.util.Collections.si\u2026(pair.first, pair.second)");
    }

    public GlitchZoomListenerAB(final GlitchEditorABFragment fragment) {
        this.fragment = fragment;
    }
}
