package com.camera.photoeditor.camera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import photo.collage.cn.R;

/**
 * Camera screen. Its content is CameraHomeFragment; FreezeFrameFragment is added on top of it in
 * the same container after a capture. The intent extras are the screen's saved state, read by
 * PreviewCropViewModel ("key_camera_from", "key_take_photo", "key_album_entry").
 */
public class CameraActivity extends AppCompatActivity {

    public static final Launcher COMPANION = new Launcher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_camera);
        // After recreation the fragment manager restores the camera fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new CameraHomeFragment())
                    .commitNow();
        }
    }

    public static final class Launcher {

        /**
         * from: "home camera", "key_home_filter" (opens the filter panel) or
         * "key_home_live_sticker" (opens the sticker panel); takePhoto: the captured photo is saved
         * at once instead of going to SavePhotoActivity.
         */
        public void start(Context context, String from, boolean takePhoto) {
            Intent intent = new Intent(context, CameraActivity.class);
            intent.putExtra("key_camera_from", from);
            intent.putExtra("key_take_photo", takePhoto);
            context.startActivity(intent);
        }

        /** Bit 4 of mask leaves takePhoto at its default, false. */
        public static void start$default(Launcher launcher, Context context, String from, boolean takePhoto, int mask) {
            if ((mask & 4) != 0) {
                takePhoto = false;
            }
            launcher.start(context, from, takePhoto);
        }
    }
}
