/*
 * Runnable that returns the beauty preview image to an untransformed state. It resets the zoom
 * controller's touch matrix and last matrix, then reapplies the controller's matrix to the preview
 * ImageView.
 */
package app.beauty.ui;

import android.widget.ImageView;

import com.camera.photoeditor.edit.ui.beauty.BeautyEditorFragment;

import app.loading.morph.ImageMatrixController;
import app.loading.morph.TouchProcessor;

import kotlin.jvm.internal.Intrinsics;

public final class ResetBeautyViewRunnable implements Runnable {
    public final BeautyEditorFragment owner;

    public ResetBeautyViewRunnable(BeautyEditorFragment fragment) {
        this.owner = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BeautyEditorFragment beautyEditorFragment = this.owner;
        ImageMatrixController controller = beautyEditorFragment.zoomController;
        TouchProcessor touchProcessor = controller.touchProcessor;
        // The touch processor may be null; the last matrix is reset either way.
        if (touchProcessor != null) {
            touchProcessor.viewMatrix.reset();
        }
        controller.lastMatrix.reset();
        ImageMatrixController zoomController = beautyEditorFragment.zoomController;
        ImageView imageView = beautyEditorFragment.getBinding().beautyShowImage;
        Intrinsics.checkNotNullExpressionValue(imageView, "mBinding.beautyShowImage");
        // Applied after both resets, so the image is redrawn from the cleared matrices rather than
        // the previous zoom or pan.
        ImageMatrixController.applyMatrix$default(zoomController, imageView, null, 2);
    }
}
