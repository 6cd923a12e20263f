/*
 * Applies a template pipeline to the preview whenever it changes. A new board size clears the
 * image dimensions, sets a fresh constant-color source of that size and remembers the size on the
 * fragment. A pipeline with the same size instead rebuilds the shapes on the existing canvas. In
 * both cases the renderer's color-filtered cache is cleared and its layers are replaced before it
 * becomes the image's filter, and a null pipeline sets the filter to null.
 */
package app.editor.inspiration;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.databinding.InspirationEditorBinding;
import app.camera.frame.ConfiguredFrameSource;
import app.effect.sticker.TemplateRenderer;
import app.sticker.gl.Vec4;

import com.camera.photoeditor.edit.opengl.GLImageView;
import com.camera.photoeditor.edit.opengl.filter.template.TemplatePipelineInfo;
import com.camera.photoeditor.edit.ui.inspiration.InspirationEditorFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PipelineObserver<T> implements Observer<TemplatePipelineInfo> {
    public final InspirationEditorFragment fragment;

    @Override
    public void onChanged(final TemplatePipelineInfo templatePipelineInfo) {
        GLImageView showImg;
        TemplateRenderer renderer;
        if (templatePipelineInfo != null) {
            Log.d("InspirationEditor", "currentTemplatePipeline: observe");
            if (!Intrinsics.areEqual(templatePipelineInfo.getBoardSize(), fragment.canvasSize)) {
                GLImageView imageView = ((InspirationEditorBinding)fragment.getBinding()).showImg;
                imageView.imageWidth = 0;
                imageView.imageHeight = 0;
                ((InspirationEditorBinding)fragment.getBinding()).showImg.setSource(new ConfiguredFrameSource(new Vec4(1.0F, 1.0F, 1.0F, 1.0F), templatePipelineInfo.getBoardSize()));
                // Storing the size here sends the next pipeline with the same board size down the
                // rebuildShapes branch.
                fragment.canvasSize = templatePipelineInfo.getBoardSize();
            } else {
                Log.d("InspirationEditor", "currentTemplatePipeline: initShapes");
                fragment.rebuildShapes();
            }

            TemplateRenderer currentRenderer = fragment.renderer;
            // The cache is cleared while holding the renderer's lock, so this does not interleave
            // with other code that synchronizes on the same renderer.
            synchronized(currentRenderer) {
                currentRenderer.getColorFilteredCache().clear();
            }

            fragment.renderer.setLayers(templatePipelineInfo);
            showImg = ((InspirationEditorBinding)fragment.getBinding()).showImg;
            renderer = fragment.renderer;
        } else {
            showImg = ((InspirationEditorBinding)fragment.getBinding()).showImg;
            renderer = null;
        }

        showImg.setFilter(renderer);
    }

    public PipelineObserver(InspirationEditorFragment fragment) {
        this.fragment = fragment;
    }
}
