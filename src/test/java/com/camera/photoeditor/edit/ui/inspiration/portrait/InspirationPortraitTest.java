package com.camera.photoeditor.edit.ui.inspiration.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.camera.photoeditor.utils.CacheBitmapUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.SegmentServerBase;

/** The change-background screen started for a picked photo: the server's mask cuts the subject, the cut goes back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {"app.segment.api", "com.camera.photoeditor.edit.ui.inspiration.portrait"})
public class InspirationPortraitTest extends SegmentServerBase {

    @Test
    public void thePickedPhotosSubjectIsCutAndHandedBackWithRequest104() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        for (int y = 60; y < 140; y++) for (int x = 60; x < 140; x++) photo.setPixel(x, y, Color.rgb(20, 40, 160));
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // As startForPhotoPath builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InspirationPortraitActivity.class)
                .putExtra("extra_is_for_get_pic_path", file.getAbsolutePath())
                .putExtra("key_is_from_photo_pick", true);
        InspirationPortraitActivity activity = Robolectric.buildActivity(InspirationPortraitActivity.class, intent).setup().get();

        for (int i = 0; i < 2000 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        assertEquals(104, shadowOf(activity).getResultCode());
        Bitmap cut = CacheBitmapUtils.INSTANCE.fetchBitmap(shadowOf(activity).getResultIntent().getStringExtra("key_file_get_pic_path"));
        assertNotNull(cut);
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));
        // The subject stays, up to the rounding of the upload's scaling.
        int centre = cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2);
        assertEquals(255, Color.alpha(centre));
        assertTrue(Math.abs(Color.green(centre) - 40) <= 2 && Math.abs(Color.blue(centre) - 160) <= 2);
    }
}
