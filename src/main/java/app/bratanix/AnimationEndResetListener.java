/*
 * Bridges a view Animation to the camera fragment: the listener keeps the fragment it was built
 * with and, in the end callback, calls setCapturing(false) on it.
 */
package app.bratanix;

import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import com.camera.photoeditor.camera.CameraHomeFragment;

/**
 * Clears the fragment's isCapturing once the animation ends. Repeat and start only check that
 * their argument is not null.
 */
public final class AnimationEndResetListener implements Animation.AnimationListener {
    /**
     * The fragment to update; set once in the constructor.
     */
    public final CameraHomeFragment fragment;

    public AnimationEndResetListener(CameraHomeFragment cameraHomeFragment) {
        this.fragment = cameraHomeFragment;
    }

    @Override
    public void onAnimationEnd(@NotNull Animation animation) {
        if (animation != null) {
            this.fragment.setCapturing(false);
        } else {
            // Kotlin's parameter check throws NullPointerException naming "animation", so a null
            // argument never reaches setCapturing and the following throw is not reached.
            Intrinsics.checkNotNullParameter(null, "animation");
            throw null;
        }
    }

    @Override
    public void onAnimationRepeat(@NotNull Animation animation) {
        if (animation == null) {
            Intrinsics.checkNotNullParameter(null, "animation");
            throw null;
        }
    }

    @Override
    public void onAnimationStart(@NotNull Animation animation) {
        if (animation == null) {
            Intrinsics.checkNotNullParameter(null, "animation");
            throw null;
        }
    }
}
