/*
 * Runnable that starts the fragment's blink and move scan animator sets, blink first.
 * HumanActionHandler later cancels the same two sets once a face result arrives.
 */
package app.beauty.ui;

import com.camera.photoeditor.edit.ui.beauty.BeautyEditorFragment;

public final class StartScanAnimations implements Runnable {
    public final BeautyEditorFragment fragment;

    public StartScanAnimations(BeautyEditorFragment beautyEditorFragment) {
        this.fragment = beautyEditorFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BeautyEditorFragment.getBlinkAnimatorSet(this.fragment).start();
        BeautyEditorFragment.getMoveAnimatorSet(this.fragment).start();
    }
}
