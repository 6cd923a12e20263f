/*
 * Runnable that ends the face-detection display. It hides the detecting text and shows the
 * fragment's recycler view. If detection has marked feature clicks as disabled, it also shows a
 * no-face toast.
 */
package app.beauty.ui;

import android.view.View;
import android.widget.TextView;

import com.camera.photoeditor.edit.ui.beauty.BeautyEditorFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DetectingTextHider implements Runnable {
    public final BeautyEditorFragment fragment;

    public DetectingTextHider(BeautyEditorFragment beautyEditorFragment) {
        this.fragment = beautyEditorFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TextView textView = this.fragment.getBinding().detectingText;
        Intrinsics.checkNotNullExpressionValue(textView, "mBinding.detectingText");
        textView.setVisibility(View.GONE);
        this.fragment.showRecyclerView();
        // areEqual with Boolean.FALSE is false for a null flag. Only an explicit false, set when
        // no face was found, shows the toast.
        if (Intrinsics.areEqual(this.fragment.featureClickEnabled, Boolean.FALSE)) {
            this.fragment.showNoFaceToast();
        }
    }
}
