package com.camera.photoeditor.ui.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.EditSaveBinding;

import com.camera.photoeditor.utils.CacheBitmapUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Saving from the editor: SavePhotoActivity's save screen writes Pictures/PicPlus/PicPlus_<ms>.jpg or .png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavePhotoTest {

    private static SavePhotoActivity activity;

    private static File save(String type) throws InterruptedException {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap edited = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        edited.eraseColor(Color.GREEN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavePhotoActivity.class);
        intent.putExtra("bitmap_key", CacheBitmapUtils.INSTANCE.putBitmap(edited, null));
        intent.putExtra("origin_bitmap_key", CacheBitmapUtils.INSTANCE.putBitmap(edited, null));
        intent.putExtra("real_save_bitmap_key", CacheBitmapUtils.INSTANCE.putBitmap(edited, null));
        intent.putExtra("from_key", "pic");
        intent.putExtra("flurry_key", "home edit");
        intent.putExtra("imageType", type);
        activity = Robolectric.buildActivity(SavePhotoActivity.class, intent).setup().get();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PicPlus");
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            File[] files = folder.listFiles((dir, name) -> name.endsWith("." + type));
            if (files != null && files.length > 0) return files[0];
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void theEditedPhotoIsWrittenAsJpeg() throws Exception {
        File saved = save("jpg");
        assertNotNull(saved);
        assertTrue(saved.getName().startsWith("PicPlus_"));
        Bitmap read = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(60, read.getWidth());
        assertEquals(40, read.getHeight());
    }

    @Test
    public void aCutoutResultIsWrittenAsPng() throws Exception {
        File saved = save("png");
        assertNotNull(saved);
        assertEquals(60, BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }

    @Test
    @Config(instrumentedPackages = "save.share") // a sandbox of its own: FileProvider keeps its roots statically
    public void theSavedPhotoIsSharedThroughTheSystemChooser() throws Exception {
        // As on a device, the public Pictures folder lies under the shared storage root.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        assertNotNull(save("jpg"));
        EditSaveBinding binding = findBinding(activity.getWindow().getDecorView());
        binding.backIcon.performClick();
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("photo.collage.cn.provider", stream.getAuthority());
    }

    @Test
    @Config(instrumentedPackages = "save.wechat") // a sandbox of its own: FileProvider keeps its roots statically
    public void aWeChatShareWithoutWeChatSaysToInstallIt() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        assertNotNull(save("jpg"));
        findBinding(activity.getWindow().getDecorView()).doneIcon.performClick();
        assertEquals(activity.getString(photo.collage.cn.R.string.share_place_install_wx_tips),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    private static EditSaveBinding findBinding(View view) {
        ViewDataBinding binding = DataBindingUtil.getBinding(view);
        if (binding instanceof EditSaveBinding) return (EditSaveBinding) binding;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditSaveBinding found = findBinding(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
