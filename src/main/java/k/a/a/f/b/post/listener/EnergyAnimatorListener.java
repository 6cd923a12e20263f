/*
 * Mirrors an animation's running state into the dialog's dismissed field. The field is set to true
 * when the animation starts and back to false when it ends or is cancelled, so it stays true only
 * while the animation runs. Repeats leave it untouched.
 */
package k.a.a.f.b.post.listener;

import android.animation.Animator;

import com.camera.photoeditor.edit.ui.post.dialog.PostEnergyDialog;

import org.jetbrains.annotations.Nullable;

public final class EnergyAnimatorListener implements Animator.AnimatorListener {
    public final PostEnergyDialog dialog;

    public EnergyAnimatorListener(PostEnergyDialog postEnergyDialog) {
        dialog = postEnergyDialog;
    }

    @Override
    public void onAnimationCancel(@Nullable Animator animation) {
        dialog.dismissed = false;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        dialog.dismissed = false;
    }

    @Override
    public void onAnimationStart(@Nullable Animator animation) {
        dialog.dismissed = true;
    }

    @Override
    public void onAnimationRepeat(@Nullable Animator animation) {
    }
}
