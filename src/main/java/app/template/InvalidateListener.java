/*
 * Pipeline listener that asks the template fragment's shape container to redraw after each
 * rendered frame; postInvalidate may be called from any thread and queues the redraw on the UI
 * thread.
 */
package app.template;

import com.camera.photoeditor.edit.opengl.GLImageView;
import com.camera.photoeditor.ui.template.TemplateHomeFragment;

import app.databinding.TemplateHomeBinding;

public final class InvalidateListener implements GLImageView.PipelineListener {
    public final TemplateHomeFragment fragment;

    public InvalidateListener(TemplateHomeFragment templateHomeFragment) {
        this.fragment = templateHomeFragment;
    }

    @Override
    public final void onFrameRendered() {
        ((TemplateHomeBinding) this.fragment.getBinding()).shapeContainer.postInvalidate();
    }
}
