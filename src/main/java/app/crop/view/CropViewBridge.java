package app.crop.view;

import android.graphics.RectF;

import app.crop.callback.CropViewListener;

import com.camera.photoeditor.edit.ui.crop.view.UCropView;

/**
 * Hands the crop frame moved on the overlay to the crop image view.
 */
public class CropViewBridge implements CropViewListener {

    public final UCropView cropView;

    public CropViewBridge(UCropView cropView) {
        this.cropView = cropView;
    }

    @Override
    public void onCropRectUpdated(RectF cropRect) {
        cropView.cropImageView.setCropRect(cropRect);
    }

}
