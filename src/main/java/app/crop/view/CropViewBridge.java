package app.crop.view;

import app.crop.callback.CropViewListener;

import com.camera.photoeditor.edit.ui.crop.view.UCropView;

/**
 * Only holds the UCropView it was built with; it defines no callbacks.
 */
public class CropViewBridge implements CropViewListener {

    public final UCropView cropView;

    public CropViewBridge(UCropView cropView) {
        this.cropView = cropView;
    }

}
