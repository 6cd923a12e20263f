/*
 * When run, stops the scan line animation, then cancels the animator returned by
 * createRevealAnimator.
 */
package app.cutout;


import com.camera.photoeditor.edit.ui.cutout.CutoutEditFragment;

public final class CancelRunnable implements Runnable {

    public final CutoutEditFragment fragment;

    public CancelRunnable(CutoutEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.getBinding().scanLine.stopScanAnimation();
        this.fragment.createRevealAnimator().cancel();
    }
}
