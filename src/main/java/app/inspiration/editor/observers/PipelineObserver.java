/*
 * Applies each new template pipeline to the editor's GL zoom view. When the board size changes, it
 * swaps in a fresh white frame source sized to the new board; otherwise it rebuilds the shapes. In
 * both cases it loads the pipeline's layers into the fragment's shared renderer and installs that
 * renderer as the view's filter. A null value only removes the filter.
 */
package app.inspiration.editor.observers;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.camera.frame.ConfiguredFrameSource;
import app.effect.sticker.TemplateRenderer;
import app.sticker.gl.Vec4;

import com.camera.photoeditor.edit.opengl.GLImageView;
import com.camera.photoeditor.edit.opengl.filter.template.TemplatePipelineInfo;
import com.camera.photoeditor.edit.ui.inspiration.abtest.TemplateDetailEditorFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PipelineObserver<T> implements Observer<T> {
    public final TemplateDetailEditorFragment fragment;

    @Override
    public void onChanged(Object obj) {
        TemplatePipelineInfo templatePipelineInfo = (TemplatePipelineInfo) obj;

        if (templatePipelineInfo != null) {
            Log.d("InspirationEditor", "currentTemplatePipeline: observe");
            // fragment.boardSize holds the last applied size, so only the first pipeline and later
            // size changes replace the source; areEqual also counts two nulls as equal.
            if (!Intrinsics.areEqual(templatePipelineInfo.getBoardSize(), fragment.boardSize)) {
                GLImageView zoomView = fragment.getMBinding().zoomView;
                zoomView.imageWidth = 0;
                zoomView.imageHeight = 0;
                fragment.getMBinding().zoomView.setSource(
                        new ConfiguredFrameSource(new Vec4(1.0f, 1.0f, 1.0f, 1.0f), templatePipelineInfo.getBoardSize()));
                // Stored after setSource, so the next pipeline with the same board size takes the
                // rebuild branch.
                fragment.boardSize = templatePipelineInfo.getBoardSize();
            } else {
                Log.d("InspirationEditor", "currentTemplatePipeline: initShapes");
                TemplateDetailEditorFragment.rebuildShapes(fragment);
            }
            TemplateRenderer pipelineUpdater = fragment.pipelineUpdater;
            // The cache is cleared while holding the renderer's monitor, so other code that locks
            // the same renderer never sees it half cleared, and this happens before the new layers
            // are set.
            synchronized (pipelineUpdater) {
                pipelineUpdater.getColorFilteredCache().clear();
            }
            fragment.pipelineUpdater.setLayers(templatePipelineInfo);
            fragment.getMBinding().zoomView.setFilter(fragment.pipelineUpdater);
        } else {
            // A null pipeline leaves the source and boardSize as they were and only drops the
            // filter.
            fragment.getMBinding().zoomView.setFilter(null);
        }
    }

    public PipelineObserver(TemplateDetailEditorFragment templateDetailEditorFragment) {
        this.fragment = templateDetailEditorFragment;
    }
}
