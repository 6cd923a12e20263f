/*
 * Feeds template pipeline updates into the fragment's zoom image. When a non-null update has the
 * same board size as the fragment's stored boardSize, the board is refreshed. A new size instead
 * installs a fresh ConfiguredFrameSource, built from an all-ones Vec4 and that size, and stores
 * the size. In both cases the update's layers go into the fragment's pipeline listener, which is
 * then set as the filter. A null update clears the filter.
 */
package app.template;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.edit.opengl.filter.template.TemplatePipelineInfo;
import com.camera.photoeditor.ui.template.TemplateHomeFragment;

import app.databinding.TemplateHomeBinding;
import app.camera.frame.ConfiguredFrameSource;
import app.sticker.gl.Vec4;

import kotlin.jvm.internal.Intrinsics;

public final class PipelineInfoObserver<T> implements Observer<TemplatePipelineInfo> {
    public final TemplateHomeFragment fragment;

    public PipelineInfoObserver(TemplateHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(TemplatePipelineInfo it) {
        if (it != null) {
            if (Intrinsics.areEqual(it.getBoardSize(), this.fragment.boardSize)) {
                TemplateHomeFragment.refreshBoard(this.fragment);
            } else {
                ((TemplateHomeBinding) this.fragment.getBinding()).zoomImage.setSource(new ConfiguredFrameSource(new Vec4(1.0f, 1.0f, 1.0f, 1.0f), it.getBoardSize()));
                // Stored after setSource, so the next update of the same size takes the refresh
                // path instead.
                this.fragment.boardSize = it.getBoardSize();
            }
            // The same listener object is reused as the filter each time, so its layers must be
            // set before it is installed.
            this.fragment.pipelineListener.setLayers(it);
            ((TemplateHomeBinding) this.fragment.getBinding()).zoomImage.setFilter(this.fragment.pipelineListener);
            return;
        }
        ((TemplateHomeBinding) this.fragment.getBinding()).zoomImage.setFilter(null);
    }
}
