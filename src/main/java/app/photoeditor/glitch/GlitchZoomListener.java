/*
 * Zoom listener for the glitch editor fragment: on each zoom change it checks that the fragment is
 * non-null and builds a one-entry map pairing "feature" with "glitch".
 */
package app.photoeditor.glitch;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.glitch.GlitchEditorFragment;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class GlitchZoomListener implements GLZoomImageView.OnZoomListener {
   public final GlitchEditorFragment fragment;

   @Override
   public final void onZoomChanged(float zoom) {
      // requireNonNull throws a NullPointerException if the listener was built with a null
      // fragment.
      Objects.requireNonNull(this.fragment);
      Map params = Collections.singletonMap("feature", "glitch");
      Intrinsics.checkNotNullExpressionValue(params, "java.util.Collections.si\u2026(pair.first, pair.second)");
   }

   public GlitchZoomListener(GlitchEditorFragment fragment) {
      this.fragment = fragment;
   }
}
