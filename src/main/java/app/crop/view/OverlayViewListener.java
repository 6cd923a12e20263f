/*
 * Holds an OverlayView behind OverlayListener, which declares no methods, so it adds no behavior.
 */
package app.crop.view;

import app.crop.callback.OverlayListener;

import com.camera.photoeditor.edit.ui.crop.view.OverlayView;

public final class OverlayViewListener implements OverlayListener {

    public final OverlayView overlayView;

    public OverlayViewListener(OverlayView overlayView) {
        this.overlayView = overlayView;
    }
}
