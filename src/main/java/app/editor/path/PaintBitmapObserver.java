/*
 * Reacts to a new bitmap from the paint editor. It shows that bitmap, or the view model's current
 * bitmap when null arrives. It then clears the undo/redo history and disables the remove button.
 */
package app.editor.path;

import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.edit.ui.paint.PaintEditorFragment;

import app.databinding.PaintEditorBinding;

import kotlin.jvm.internal.Intrinsics;

public final class PaintBitmapObserver<T> implements Observer<Bitmap> {
    public final PaintEditorFragment fragment;

    public PaintBitmapObserver(PaintEditorFragment paintEditorFragment) {
            this.fragment = paintEditorFragment;
    }

        @Override // androidx.lifecycle.Observer
            public void onChanged(Bitmap bitmap) {
        Bitmap result = bitmap;
        if (result != null) {
            ((PaintEditorBinding)this.fragment.getBinding()).imgCenter.setImageBitmap(result);
        } else {
            ((PaintEditorBinding)this.fragment.getBinding()).imgCenter.setImageBitmap(this.fragment.getViewModel().currentBitmap.getValue());
        }
        PaintEditorFragment paintEditorFragment = this.fragment;
        int initialValue = PaintEditorFragment.defaultState;
        // The reset comes after the image swap on every update, null or not.
        paintEditorFragment.undoRedoManager.reset();
        TextView textView = ((PaintEditorBinding)this.fragment.getBinding()).tvRemove;
        Intrinsics.checkNotNullExpressionValue(textView, "mBinding.tvRemove");
        textView.setEnabled(false);
    }
}
