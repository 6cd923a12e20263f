/*
 * Reacts to the progress animation of a download dialog. A cancel resets the dialog's progress
 * start time to -1, and an end shows the downloaded state. Start and repeat only check that their
 * argument is non-null.
 */
package app.dialog;

import android.animation.Animator;

import com.camera.photoeditor.ui.dialog.DownloadProcessDialog;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadAnimListener implements Animator.AnimatorListener {

    public final DownloadProcessDialog dialog;

    public DownloadAnimListener(DownloadProcessDialog downloadProcessDialog) {
        this.dialog = downloadProcessDialog;
    }

    @Override
    public void onAnimationCancel(@NotNull Animator animator) {
        if (animator != null) {
            this.dialog.progressStartTime = -1L;
        } else {
            Intrinsics.checkNotNullParameter(null, "animation");
            throw null;
        }
    }

    @Override
    public void onAnimationEnd(@NotNull Animator animator) {
        if (animator != null) {
            // Android calls onAnimationEnd right after onAnimationCancel, so a cancelled animation
            // also reaches the downloaded state, after the start time has been reset.
            this.dialog.showDownloadedState();
        } else {
            Intrinsics.checkNotNullParameter(null, "animation");
            throw null;
        }
    }

    @Override
    public void onAnimationRepeat(@NotNull Animator animator) {
        if (animator == null) {
            Intrinsics.checkNotNullParameter(null, "animation");
            throw null;
        }
    }

    @Override
    public void onAnimationStart(@NotNull Animator animator) {
        if (animator == null) {
            Intrinsics.checkNotNullParameter(null, "animation");
            throw null;
        }
    }
}
