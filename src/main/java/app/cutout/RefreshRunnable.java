/*
 * Posted by OutlineObserver; when run, it calls showMinPortraitPreview on the fragment's view
 * model.
 */
package app.cutout;

import com.camera.photoeditor.edit.ui.cutout.CutoutEditFragment;

public final class RefreshRunnable implements Runnable {
    public final OutlineObserver observer;

    public RefreshRunnable(OutlineObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void run() {
        observer.fragment.getViewModel().showMinPortraitPreview();
    }
}
