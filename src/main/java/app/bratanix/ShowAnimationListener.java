/*
 * Chains a show animation into a delayed fade-out. The view is made visible when the animation
 * starts. When it ends, the view and delayMillis are passed to the fragment's fadeOutView.
 */
package app.bratanix;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import com.camera.photoeditor.camera.CameraHomeFragment;

import org.jetbrains.annotations.Nullable;

public final class ShowAnimationListener implements Animation.AnimationListener {
    /**
     * Passed unchanged to fadeOutView when the animation ends.
     */
    public final long $delayMillis;
    public final CameraHomeFragment $fragment;
    public final View $view;

    public ShowAnimationListener(CameraHomeFragment cameraHomeFragment, View view, long delayMillis) {
        this.$fragment = cameraHomeFragment;
        this.$view = view;
        this.$delayMillis = delayMillis;
    }

    @Override
    public void onAnimationRepeat(@Nullable Animation animation) {
    }

    @Override
    public void onAnimationEnd(@Nullable Animation animation) {
        // Both callbacks log under the "CameraHomeFragment" tag, with the callback name in the
        // message.
        Log.d("CameraHomeFragment", "onAnimationEnd: setShowAnimation");
        this.$fragment.fadeOutView(this.$view, this.$delayMillis);
    }

    @Override
    public void onAnimationStart(@Nullable Animation animation) {
        // The view is shown before the first animated frame.
        this.$view.setVisibility(View.VISIBLE);
        Log.d("CameraHomeFragment", "onAnimationStart: setShowAnimation");
    }
}
