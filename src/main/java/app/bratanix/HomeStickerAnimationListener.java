/*
 * Changes the camera shutter images around an animation. At start, imageView1 gets the shutter
 * background. At end, imageView1 gets the Bratanix shutter icon, the white one when the sticker
 * type is exactly "Sticker", and button2 gets the small cancel background.
 */
package app.bratanix;

import android.animation.Animator;
import android.widget.ImageView;

import app.loading.morph.EmptyAnimatorListener;

import com.camera.photoeditor.camera.CameraHomeFragment;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import photo.collage.cn.R;

public final class HomeStickerAnimationListener extends EmptyAnimatorListener {
    public final CameraHomeFragment $fragment;
    /**
     * Compared with "Sticker" only when the animation ends.
     */
    public final String $stickerType;

    @Override
    public void onAnimationStart(@Nullable Animator animator) {
        this.$fragment.getBinding().imageView1.setImageResource(R.drawable.btn_camera_shutter_background);
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animator) {
        ImageView imageView;
        // Intrinsics.areEqual handles null, so a null stickerType takes the non-white branch, as
        // does any other string such as "Filter".
        if (Intrinsics.areEqual(this.$stickerType, "Sticker")) {
            imageView = this.$fragment.getBinding().imageView1;
            imageView.setImageResource(R.drawable.btn_camera_shutter_bratanix_white);
        } else {
            imageView = this.$fragment.getBinding().imageView1;
            imageView.setImageResource(R.drawable.btn_camera_shutter_bratanix);
        }
        this.$fragment.getBinding().button2.setBackgroundResource(R.drawable.btn_camera_shutter_background_cancel_small);
        // Requests layout so button2 is measured again with its new, smaller background.
        this.$fragment.getBinding().button2.requestLayout();
    }

    public HomeStickerAnimationListener(CameraHomeFragment cameraHomeFragment, String stickerType) {
        this.$fragment = cameraHomeFragment;
        this.$stickerType = stickerType;
    }
}
