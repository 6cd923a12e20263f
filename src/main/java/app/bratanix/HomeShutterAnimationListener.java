/*
 * At animation start, sets the shutter background image on the camera fragment's imageView1 and
 * the cancel background on button2. The other callbacks come from EmptyAnimatorListener.
 */
package app.bratanix;

import android.animation.Animator;

import app.loading.morph.EmptyAnimatorListener;

import com.camera.photoeditor.camera.CameraHomeFragment;

import org.jetbrains.annotations.Nullable;

import photo.collage.cn.R;

public final class HomeShutterAnimationListener extends EmptyAnimatorListener {
    public final CameraHomeFragment $fragment;

    @Override
    public void onAnimationStart(@Nullable Animator animator) {
        // The animator argument is not used, so a null one is accepted.
        this.$fragment.getBinding().imageView1.setImageResource(R.drawable.btn_camera_shutter_background);
        this.$fragment.getBinding().button2.setBackgroundResource(R.drawable.btn_camera_shutter_background_cancel);
    }

    public HomeShutterAnimationListener(CameraHomeFragment cameraHomeFragment) {
        this.$fragment = cameraHomeFragment;
    }
}
