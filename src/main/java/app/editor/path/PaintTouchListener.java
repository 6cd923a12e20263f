/*
 * Drives the paint editor's compare press. Pressing shows currentBitmap in the centre image and
 * hides the doodle overlay. Releasing shows the overlay again and records compare in the
 * fragment's operations. Every event is consumed.
 */
package app.editor.path;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.camera.photoeditor.edit.ui.paint.PaintEditorFragment;

import java.util.Collections;

import app.databinding.PaintEditorBinding;

import kotlin.jvm.internal.Intrinsics;

public final class PaintTouchListener implements View.OnTouchListener {
    public final PaintEditorFragment fragment;

    public PaintTouchListener(PaintEditorFragment paintEditorFragment) {
            this.fragment = paintEditorFragment;
    }

        @Override // android.view.View.OnTouchListener
            public final boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullExpressionValue(motionEvent, "event");
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN. getAction is not masked, so pointer events from a second finger
        // carry index bits, match none of these codes and are only consumed.
        if (action != 0) {
            // 1, 3 and 4 are ACTION_UP, ACTION_CANCEL and ACTION_OUTSIDE, so a cancelled press
            // also restores the overlay; moves change nothing.
            if (action != 1 && action != 3 && action != 4) {
                return true;
            }
            PaintEditorBinding paintEditorBinding = (PaintEditorBinding)this.fragment.getBinding();
            View doodleView = paintEditorBinding.doodleView;
            Intrinsics.checkNotNullExpressionValue(doodleView, "mBinding.doodleView");
                doodleView.setVisibility(View.VISIBLE);
            // On release a null currentBitmap leaves the image as it is instead of throwing.
            if (this.fragment.getViewModel().currentBitmap.getValue() != null) {
                ImageView imageView = ((PaintEditorBinding)this.fragment.getBinding()).imgCenter;
                Object value = this.fragment.getViewModel().currentBitmap.getValue();
                if (value != null) {
                    imageView.setImageBitmap((Bitmap) value);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            Intrinsics.checkNotNullExpressionValue(Collections.singletonMap("feature", "compare"), "java.util.Collections.si\u2026(pair.first, pair.second)");
            this.fragment.operations.add("compare");
        } else {
            ImageView imageView = ((PaintEditorBinding)this.fragment.getBinding()).imgCenter;
            Object value = this.fragment.getViewModel().currentBitmap.getValue();
            // On press currentBitmap must be non-null, or a NullPointerException is thrown before
            // the overlay is hidden.
            if (value != null) {
                imageView.setImageBitmap((Bitmap) value);
                PaintEditorBinding paintEditorBinding = (PaintEditorBinding)this.fragment.getBinding();
                View doodleView = paintEditorBinding.doodleView;
                Intrinsics.checkNotNullExpressionValue(doodleView, "mBinding.doodleView");
                // INVISIBLE keeps the overlay's place in the layout while hiding it.
                doodleView.setVisibility(View.INVISIBLE);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        return true;
    }
}
