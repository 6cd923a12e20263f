package com.camera.photoeditor.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.edit.ui.crop.CropEditorFragment;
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
import photo.collage.cn.R;
import photo.collage.cn.setting.DomesticSettingActivity;
import standin.WindowTap;

/** The photo tab's way into the editor: EditActivity, injected by the app's component, shows its home under its banner, and its tool menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The editor keeps static GL state: it runs in the editor tests' sandbox, away from the other screens.
@Config(shadows = PhotoOpenTest.ShadowGLUtils.class, instrumentedPackages = {"com.camera.photoeditor.edit.opengl", "app.camera.frame", "com.camera.photoeditor.edit.EditActivity"})
public class EditorStartTest {

    @Test
    public void thePhotoTabsLauncherOpensTheEditorOnItsHomeWithItsBannerAndAMenuRowThatOpensATool() throws Exception {
        File photo = new File(PhotoApplication.getInstance().getFilesDir(), "a.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        FragmentActivity host = Robolectric.buildActivity(DomesticSettingActivity.class).setup().get();
        // The call DomesticPictureFragment makes on a photo tap.
        EditActivity.Launcher.start(host, photo.getPath(), "home_photo", "photo", null, "");
        Intent started = shadowOf(host).getNextStartedActivity();

        EditorHost editor = EditorHost.start(started);
        assertEquals(photo.getPath(), editor.activity.getIntent().getStringExtra("FilePath"));
        // The banner (EditActivity.addBannerAd) loads and shows its ad on the main thread.
        AdJobsTest.waitFor(() -> AdJobsTest.adShownIn(editor.activity) != null);

        // The home's menu row shows the tools; a tap opens one.
        tapTool(editor.tool(HomeEditorFragment.class), "裁尺寸");
        editor.tool(CropEditorFragment.class);
    }

    /** Taps the tool of that name in the editor home's menu row, among the items it shows. */
    public static void tapTool(HomeEditorFragment home, String name) throws InterruptedException {
        RecyclerView row = home.getBinding().recyclerView;
        for (int i = 0; i < 100 && row.getChildCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        for (int i = 0; i < row.getChildCount(); i++) {
            View item = row.getChildAt(i);
            if (name.contentEquals(((TextView) item.findViewById(R.id.editor_item_name)).getText())) {
                WindowTap.tap(item);
                return;
            }
        }
        throw new AssertionError(name + " is not among the " + row.getChildCount() + " tools shown");
    }
}
