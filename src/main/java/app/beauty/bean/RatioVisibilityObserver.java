package app.beauty.bean;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.camera.photoeditor.edit.ui.background.FitEditorFragment;

import app.databinding.FitEditorBinding3;

import photo.collage.cn.R;

import kotlin.jvm.internal.Intrinsics;

public final class RatioVisibilityObserver implements Observer<Boolean> {
    public final FitEditorFragment fragment;

    public RatioVisibilityObserver(FitEditorFragment fitEditorFragment) {
        this.fragment = fitEditorFragment;
    }

    /**
     * true shows the ratio list and hides the tool panel and the check label. false shows the tool
     * panel again, but leaves the check label as it was.
     */
    public void onChanged(Boolean bool) {
        // A null value would fail when it is unboxed in the if.
        Intrinsics.checkNotNullExpressionValue(bool, "ratioShow");
        if (bool) {
            ViewGroup recyclerView = ((FitEditorBinding3) this.fragment.getBinding()).fitThumbList;
            Intrinsics.checkNotNullExpressionValue(recyclerView, "mBinding.ratioRecyclerView");
            // 0 is View.VISIBLE and 8 is View.GONE.
            recyclerView.setVisibility(0);
            FrameLayout frameLayout = ((FitEditorBinding3) this.fragment.getBinding()).toolPanel;
            Intrinsics.checkNotNullExpressionValue(frameLayout, "mBinding.groupContainer");
            frameLayout.setVisibility(8);
            View view = this.fragment.getBinding().getRoot().findViewById(R.id.tv_check);
            Intrinsics.checkNotNullExpressionValue(view, "mBinding.root.findViewBy\u2026<TextView>(R.id.tv_check)");
            ((TextView) view).setVisibility(8);
            return;
        }
        ViewGroup recyclerView2 = ((FitEditorBinding3) this.fragment.getBinding()).fitThumbList;
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "mBinding.ratioRecyclerView");
        recyclerView2.setVisibility(8);
        FrameLayout frameLayout2 = ((FitEditorBinding3) this.fragment.getBinding()).toolPanel;
        Intrinsics.checkNotNullExpressionValue(frameLayout2, "mBinding.groupContainer");
        frameLayout2.setVisibility(0);
    }
}
