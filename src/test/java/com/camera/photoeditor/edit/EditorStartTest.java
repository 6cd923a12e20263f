package com.camera.photoeditor.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.edit.ui.home.HomeEditorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import ads.AdJobsTest;
import app.edit.menu.PhotoOpenTest;
import photo.collage.cn.setting.DomesticSettingActivity;

/** The photo tab's way into the editor: EditActivity, injected by the app's component, shows its home under its banner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The editor keeps static GL state: it runs in the editor tests' sandbox, away from the other screens.
@Config(shadows = PhotoOpenTest.ShadowGLUtils.class, instrumentedPackages = {"com.camera.photoeditor.edit.opengl", "app.camera.frame", "com.camera.photoeditor.edit.EditActivity"})
public class EditorStartTest {

    @Test
    public void thePhotoTabsLauncherOpensTheEditorOnItsHomeWithItsBanner() throws Exception {
        File photo = new File(PhotoApplication.getInstance().getFilesDir(), "a.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        FragmentActivity host = Robolectric.buildActivity(DomesticSettingActivity.class).setup().get();
        // The call DomesticPictureFragment makes on a photo tap.
        EditActivity.Launcher.start(host, photo.getPath(), "home_photo", "photo", null, "");
        Intent started = shadowOf(host).getNextStartedActivity();

        EditActivity editor = Robolectric.buildActivity(EditActivity.class, started).setup().get();
        Fragment shown = null;
        for (int i = 0; i < 300 && !(shown instanceof HomeEditorFragment); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
                if (f instanceof NavHostFragment && !f.getChildFragmentManager().getFragments().isEmpty()) {
                    shown = f.getChildFragmentManager().getFragments().get(0);
                }
            }
        }
        assertTrue(editor.viewModel.getLoadStatus().getValue() + " " + shown, shown instanceof HomeEditorFragment);
        assertEquals(photo.getPath(), editor.getIntent().getStringExtra("FilePath"));
        // The banner (EditActivity.addBannerAd) loads and shows its ad on the main thread.
        AdJobsTest.waitFor(() -> AdJobsTest.adShownIn(editor) != null);
    }
}
