/*
 * Dialog that shows the RotateLoading spinner from dialog_rotate_loading. onCreate inflates the
 * layout through data binding and sets up a title-less, transparent, dimmed window before setting
 * the content. onStart scales the spinner in from 0 to 1 over 300 ms, sets its mFinished flag and
 * redraws it, and both dismiss and onStop stop the spinner. binding is assigned only in onCreate,
 * so getBinding and every method that uses it rely on onCreate having run.
 */
package app.loading;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.RotateLoadingBinding;

import com.camera.photoeditor.widget.RotateLoading;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class RotateLoadingDialog extends Dialog {
  @NotNull
  public ViewDataBinding binding;

  @NotNull
  public final ViewDataBinding getBinding() {
    return this.binding;
  }

  public final void setupWindow() {
    // It must be requested before setContentView, so setupWindow runs first in onCreate.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window backgroundWindow = this.getWindow();
    if (backgroundWindow != null) {
      // Fully transparent, so only the layout itself is visible.
      backgroundWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // 0.5 sets how strongly the content behind the dialog is dimmed, on a scale from 0 to 1.
    Window dimWindow = this.getWindow();
    if (dimWindow != null) {
      dimWindow.setDimAmount(0.5F);
    }

    Window decorWindow = this.getWindow();
    if (decorWindow != null) {
      // Clears any padding on the decor view so it does not shrink the area left for the layout.
      View decorView = decorWindow.getDecorView();
      if (decorView != null) {
        decorView.setPadding(0, 0, 0, 0);
      }
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.binding = DataBindingUtil.inflate(this.getLayoutInflater(), R.layout.dialog_rotate_loading, null, false);
    this.setupWindow();
    this.setContentView(this.binding.getRoot());
  }

  @Override
  public void onStart() {
    super.onStart();
    // The cast needs the binding to have been inflated from the rotate-loading layout, as onCreate
    // does.
    RotateLoading loading = ((RotateLoadingBinding) this.getBinding()).loading;

    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(loading, "scaleX", 0.0F, 1.0F);
    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(loading, "scaleY", 0.0F, 1.0F);
    scaleXAnimator.setDuration(300L);
    scaleXAnimator.setInterpolator(new LinearInterpolator());
    scaleYAnimator.setDuration(300L);
    scaleYAnimator.setInterpolator(new LinearInterpolator());
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
    animatorSet.start();
    // This is the same flag that LoadingAnimatorListener sets back to false when its animation
    // ends; invalidate redraws the spinner with the new value.
    loading.mFinished = true;
    loading.invalidate();
  }

  @Override
  public void dismiss() {
    // The spinner is stopped both here and in onStop, so it halts however the dialog goes away.
    super.dismiss();
    ((RotateLoadingBinding) this.getBinding()).loading.stop();
  }

  @Override
  public void onStop() {
    super.onStop();
    ((RotateLoadingBinding) this.getBinding()).loading.stop();
  }

  public RotateLoadingDialog(@NotNull Context context) {
    super(context, R.style.BaseDialogTheme);
  }
}
