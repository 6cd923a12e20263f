/*
 * A Runnable that sets the horizontal translation of the fragment's item group row to
 * itemGroupOffset. The offset is read when run executes, not when the Runnable is built, so the
 * latest offset is applied.
 */
package app.beauty.bean;

import android.widget.LinearLayout;

import com.camera.photoeditor.edit.ui.background.FitEditorFragment;


import kotlin.jvm.internal.Intrinsics;

public final class ItemGroupTranslator implements Runnable {
    public final FitEditorFragment fragment;

    public ItemGroupTranslator(FitEditorFragment fitEditorFragment) {
        this.fragment = fitEditorFragment;
    }

    public final void run() {
        LinearLayout linearLayout = this.fragment.getBinding().itemGroup;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "mBinding.itemGroup");
        linearLayout.setTranslationX(this.fragment.itemGroupOffset);
    }
}
