/*
 * After each frame the GL view renders, asks the fragment's shape container to redraw;
 * postInvalidate is used so this works from any calling thread. LoadingStateObserver installs it
 * on the zoom view.
 */
package app.inspiration.editor.observers;

import android.util.Log;

import com.camera.photoeditor.edit.opengl.GLImageView;
import com.camera.photoeditor.edit.ui.inspiration.abtest.TemplateDetailEditorFragment;


public final class PipelineListener implements GLImageView.PipelineListener {
    public final TemplateDetailEditorFragment fragment;

    @Override
    public final void onFrameRendered() {
        Log.d("InspirationEditor", "setPipelineListener");
        this.fragment.getMBinding().shapeContainer.postInvalidate();
    }

    public PipelineListener(TemplateDetailEditorFragment templateDetailEditorFragment) {
        this.fragment = templateDetailEditorFragment;
    }
}
