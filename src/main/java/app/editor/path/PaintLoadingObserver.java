/*
 * Shows and hides the paint editor's loading dialog from a Boolean LiveData. True builds a new
 * dialog, shows it in the child fragment manager, runs a 2-second progress animation to 90 and
 * records the start time. False dismisses the current dialog no sooner than 2000 ms after it was
 * shown and drops the fragment's reference. The fragment's loadingDialog field is the state both
 * branches share.
 */
package app.editor.path;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.camera.photoeditor.edit.ui.paint.PaintEditorFragment;
import com.camera.photoeditor.widget.LoadingDialog;

import app.loading.DismissRunnable;
import app.loading.LoadingDialogUpdateListener;
import app.loading.MockProgressInterpolator;

import kotlin.jvm.internal.Intrinsics;

import photo.collage.cn.R;

public final class PaintLoadingObserver<T> implements Observer<Boolean> {
    public final PaintEditorFragment fragment;

    public PaintLoadingObserver(PaintEditorFragment paintEditorFragment) {
            this.fragment = paintEditorFragment;
    }

        @Override // androidx.lifecycle.Observer
            public void onChanged(Boolean bool) {
        Boolean isLoading = bool;
        StringBuilder sb = new StringBuilder();
        sb.append("initViewModel: ");
        sb.append(isLoading);
        Log.d("PaintEditorFragment", sb.toString());
        // A null value throws here, so the observer expects only true or false.
        Intrinsics.checkNotNullExpressionValue(isLoading, "it");
        if (isLoading.booleanValue()) {
            PaintEditorFragment paintEditorFragment = this.fragment;
            LoadingDialog.Companion companion = LoadingDialog.Companion;
            String string = paintEditorFragment.getResources().getString(R.string.template_wait);
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.template_wait)");
            // Each true replaces the stored dialog without dismissing one already held.
            paintEditorFragment.loadingDialog = companion.newInstance(string, "Native_Loading_Remove", R.string.loading_dialog_processing, false);
            PaintEditorFragment paintEditorFragment2 = this.fragment;
            LoadingDialog loadingDialog = paintEditorFragment2.loadingDialog;
            if (loadingDialog != null) {
                // The cancel listener is set before show, so it is in place once the dialog is
                // visible.
                loadingDialog.setCancelListener(paintEditorFragment2.onCancelListener);
            }
            if (loadingDialog != null) {
                FragmentManager childFragmentManager = paintEditorFragment2.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                loadingDialog.show(childFragmentManager);
            }
            LoadingDialog progressDialog = this.fragment.loadingDialog;
            if (progressDialog != null) {
                // The animator runs to 90 rather than 100 over the same 2000 ms the dismiss branch
                // waits for; each update reaches the dialog through LoadingDialogUpdateListener.
                ValueAnimator progressAnimator = ValueAnimator.ofInt(0, 90);
                Intrinsics.checkNotNullExpressionValue(progressAnimator, "progressAnimator");
                progressAnimator.setDuration(2000L);
                progressAnimator.setInterpolator(MockProgressInterpolator.INSTANCE);
                progressAnimator.addUpdateListener(new LoadingDialogUpdateListener(progressDialog));
                progressAnimator.start();
            }
            this.fragment.startTime = System.currentTimeMillis();
        } else {
            LoadingDialog loadingDialog = this.fragment.loadingDialog;
            if (loadingDialog != null) {
                // Keep the dialog up until the 2000 ms progress animation has run
                long remaining = System.currentTimeMillis() - loadingDialog.showTimeMillis - 2000;
                Log.d("LoadingDialog", "dismissByProgress: " + remaining);
                // Example: a dialog shown 500 ms ago gives 500 - 2000 = -1500, so the dismiss is
                // posted 1500 ms later; one shown 2600 ms ago gives 600 and closes now.
                if (remaining > 0L) {
                    loadingDialog.dismissAllowingStateLoss();
                } else {
                    View view = loadingDialog.getView();
                    // Without a view the delayed dismiss is skipped and the dialog stays up.
                    if (view != null) {
                        view.postDelayed(new DismissRunnable(loadingDialog), -remaining);
                    }
                }
            }
            // Cleared on both paths, so a later false finds no dialog and does nothing.
            this.fragment.loadingDialog = null;
        }
    }
}
