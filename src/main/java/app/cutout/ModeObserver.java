/*
 * Reacts to a new CutoutMode by storing it on the fragment, passing it to the doodle view and
 * selecting the matching tool label.
 */
package app.cutout;

import android.widget.TextView;

import androidx.lifecycle.Observer;


import com.camera.photoeditor.edit.ui.cutout.CutoutEditFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ModeObserver<T> implements Observer<CutoutMode> {
    public final CutoutEditFragment fragment;

    public ModeObserver(CutoutEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(CutoutMode cutoutMode) {
        CutoutMode it = cutoutMode;
        CutoutEditFragment ctx = fragment;
        // A null mode throws here, before any state changes.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // CutoutTouchListener.onPathUp reads currentMode to choose between starting a cutout and
        // adding a stroke.
        ctx.currentMode = it;
        ctx.getBinding().doodleView.setMode(it);
        // Branches on ordinal, so reordering CutoutMode changes the selected label. OUTLINE maps
        // to tvEdge and ERASER to tvEraser.
        int i = it.ordinal();
        TextView tv;
        String bindingName;
        if (i == 0) {
            tv = ctx.getBinding().tvEdge;
            bindingName = "mBinding.tvEdge";
        } else if (i == 1) {
            tv = ctx.getBinding().tvEraser;
            bindingName = "mBinding.tvEraser";
        } else if (i == 2) {
            tv = ctx.getBinding().tvBrush;
            bindingName = "mBinding.tvBrush";
        } else {
            return;
        }
        Intrinsics.checkNotNullExpressionValue(tv, bindingName);
        ctx.selectTool(tv);
    }

}
