/*
 * Switches the fit editor's bottom area between the thumbnail list and the tool panel according to
 * the observed Boolean. True shows fitThumbList and hides toolPanel and the tv_check view; false
 * hides fitThumbList and shows toolPanel.
 */
package app.beauty.bean;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.edit.ui.background.FitEditorFragment;

import photo.collage.cn.R;

import kotlin.jvm.internal.Intrinsics;

public final class RatioVisibilityObserver implements Observer<Boolean> {
    public final FitEditorFragment fragment;

    public RatioVisibilityObserver(FitEditorFragment fitEditorFragment) {
        this.fragment = fitEditorFragment;
    }

    public void onChanged(Boolean ratioShow) {
        // A null Boolean is rejected by this Kotlin check before the unboxing below could throw.
        Intrinsics.checkNotNullExpressionValue(ratioShow, "ratioShow");
        if (ratioShow) {
            ViewGroup ratioList = this.fragment.getBinding().fitThumbList;
            Intrinsics.checkNotNullExpressionValue(ratioList, "mBinding.ratioRecyclerView");
            ratioList.setVisibility(View.VISIBLE);
            FrameLayout toolPanel = this.fragment.getBinding().toolPanel;
            Intrinsics.checkNotNullExpressionValue(toolPanel, "mBinding.groupContainer");
            toolPanel.setVisibility(View.GONE);
            // tv_check is looked up by id under the binding root. Only this branch changes it, so
            // after a true value a later false leaves it hidden.
            View view = this.fragment.getBinding().getRoot().findViewById(R.id.tv_check);
            Intrinsics.checkNotNullExpressionValue(view, "mBinding.root.findViewBy\u2026<TextView>(R.id.tv_check)");
            ((TextView) view).setVisibility(View.GONE);
            // The early return keeps the false branch's settings from running.
            return;
        }
        ViewGroup ratioList = this.fragment.getBinding().fitThumbList;
        Intrinsics.checkNotNullExpressionValue(ratioList, "mBinding.ratioRecyclerView");
        ratioList.setVisibility(View.GONE);
        FrameLayout toolPanel = this.fragment.getBinding().toolPanel;
        Intrinsics.checkNotNullExpressionValue(toolPanel, "mBinding.groupContainer");
        toolPanel.setVisibility(View.VISIBLE);
    }
}
