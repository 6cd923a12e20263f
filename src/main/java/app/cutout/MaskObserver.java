/*
 * Reacts to matting results for the cutout screen. A type 1 result carrying a bitmap installs that
 * bitmap as the doodle view's mask. A type 2 result shows its text in a message dialog. Other
 * types are ignored.
 */
package app.cutout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.edit.ui.cutout.CutoutEditFragment;


import app.helpers.AppHelpers;

public final class MaskObserver<T> implements Observer {
    public final CutoutEditFragment fragment;

    public MaskObserver(CutoutEditFragment cutoutEditFragment) {
        this.fragment = cutoutEditFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        ResultHolder resultHolder = (ResultHolder) obj;
        int i = resultHolder.type;
        String str = "OK";
        if (i != 1) {
            if (i == 2) {
                Context context = this.fragment.getContext();
                // A detached fragment has no context, so the message is dropped.
                if (context != null) {
                    AppHelpers.createMessageDialog(context, resultHolder.text, false).setPositiveButton(str, DismissDialogListener.INSTANCE).create().show();
                }
            }
        } else {
            Bitmap bitmap = resultHolder.bitmap;
            if (bitmap != null) {
                // Both recorders are cleared first, so the history step built next captures the
                // post-reset paths. They are copied with new Path so later recorder edits leave
                // that entry unchanged.
                this.fragment.pathRecorder.reset();
                this.fragment.strokeBuilder.reset();
                CutoutEditFragment cutoutEditFragment = this.fragment;
                StepPathMessage stepPathMessage = new StepPathMessage(2, new Path(cutoutEditFragment.pathRecorder.currentPath()), new Path(this.fragment.pathRecorder.committedPath));
                this.fragment.actionHistory.push(stepPathMessage);
                this.fragment.getBinding().doodleView.setMaskBitmap(bitmap);
                // The undo/redo buttons are refreshed after the push so their state includes the
                // new entry.
                this.fragment.updateUndoRedoButtons();
            }
        }
    }
}
