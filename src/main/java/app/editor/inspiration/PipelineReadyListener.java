/*
 * Asks the fragment's shape container to redraw after each frame the GL image renders.
 * postInvalidate queues the redraw on the UI thread, so the call also works when the callback runs
 * on another thread.
 */
package app.editor.inspiration;

import android.util.Log;

import com.camera.photoeditor.edit.opengl.GLImageView;
import com.camera.photoeditor.edit.ui.inspiration.InspirationEditorFragment;

import app.databinding.InspirationEditorBinding;

public final class PipelineReadyListener implements GLImageView.PipelineListener {
    public final InspirationEditorFragment fragment;

    @Override
    public final void onFrameRendered() {
        Log.d("InspirationEditor", "setPipelineListener");
        ((InspirationEditorBinding)fragment.getBinding()).shapeContainer.postInvalidate();
    }

    public PipelineReadyListener(InspirationEditorFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
