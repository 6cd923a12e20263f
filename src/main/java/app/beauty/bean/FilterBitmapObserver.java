/*
 * Sets each newly observed bitmap as the image of the fragment's BackgroundFilter and asks the GL
 * image view to render again.
 */
package app.beauty.bean;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.edit.opengl.GLImageView;
import com.camera.photoeditor.edit.ui.background.FitEditorFragment;

import app.frame.render.BackgroundFilter;

import kotlin.jvm.internal.Intrinsics;

public final class FilterBitmapObserver implements Observer<Bitmap> {
    public final FitEditorFragment fragment;

    public FilterBitmapObserver(FitEditorFragment fitEditorFragment) {
        this.fragment = fitEditorFragment;
    }

    /**
     * The bitmap is applied and rendered only while groupAdapter.isSelected(2) holds. Otherwise the update
     * is dropped, not queued.
     */
    public void onChanged(Bitmap bitmap) {
        // Only the group adapter's position 2 is checked; the item adapter's selection plays no
        // part.
        if (this.fragment.groupAdapter.isSelected(2)) {
            BackgroundFilter backgroundFilter = this.fragment.filter;
            Intrinsics.checkNotNullExpressionValue(bitmap, "it");
            backgroundFilter.setImage(bitmap);
            // Rendering is requested after setImage so the next frame drawn uses the new image.
            GLImageView.Companion.requestRender(this.fragment.getBinding().showImg.surfaceCallback);
        }
    }
}
