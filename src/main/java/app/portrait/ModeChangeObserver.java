/*
 * Observer of the cutout edit mode: it stores the mode in fragment.editMode, which
 * CutoutPathListener reads when a stroke ends, passes it to the doodle view and highlights the
 * matching tool button.
 */
package app.portrait;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.cutout.CutoutMode;

import com.camera.photoeditor.ui.portrait.PortraitCutOutFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ModeChangeObserver<T> implements Observer {
    public final PortraitCutOutFragment fragment;

    @Override
    public void onChanged(Object it) {
        CutoutMode mode = (CutoutMode) it;
        PortraitCutOutFragment cutofFragment = this.fragment;
        cutofFragment.editMode = mode;
        cutofFragment.getBinding().doodleView.setMode(mode);
        TextView tool;
        // Only REPAIR and ERASER have tool buttons here; other modes such as OUTLINE update
        // editMode and the view but leave the tool selection as it was.
        switch (mode) {
            case REPAIR:
                tool = cutofFragment.getBinding().tvBrush;
                Intrinsics.checkExpressionValueIsNotNull(tool, "mBinding.tvBrush");
                cutofFragment.selectTool(tool);
                break;
            case ERASER:
                tool = cutofFragment.getBinding().tvEraser;
                Intrinsics.checkExpressionValueIsNotNull(tool, "mBinding.tvEraser");
                cutofFragment.selectTool(tool);
                break;
            default:
                // do nothing
                return;
        }
    }

    public ModeChangeObserver(PortraitCutOutFragment fragment) {
        this.fragment = fragment;
    }
}
