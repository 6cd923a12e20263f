package com.camera.photoeditor.edit.ui.inspiration.portrait;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.camera.photoeditor.utils.CacheBitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import standin.SegmentHandler;
import standin.StandInServer;

/** The portrait screen started from the picker: the picture is segmented by the server and the cut handed back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortraitMaskTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SegmentHandler.register();
        System.setProperty("resource.base.url", StandInServer.start());
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
        System.clearProperty("resource.base.url");
    }

    @Test
    public void aPickedPictureComesBackCutAroundItsSubject() throws Exception {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        for (int y = 30; y < 70; y++) for (int x = 30; x < 70; x++) photo.setPixel(x, y, Color.rgb(20, 40, 200));
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "person.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InspirationPortraitActivity.class)
                .putExtra("extra_is_for_get_pic_path", file.getAbsolutePath())
                .putExtra("key_is_from_photo_pick", true);
        // The scan animation runs until the answer comes, so time is advanced in steps rather than run dry.
        InspirationPortraitActivity activity = Robolectric.buildActivity(InspirationPortraitActivity.class, intent)
                .create().start().resume().get();
        ShadowActivity shadow = shadowOf(activity);
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }

        assertEquals(104, shadow.getResultCode());
        Bitmap cut = CacheBitmapUtils.INSTANCE.fetchBitmap(shadow.getResultIntent().getStringExtra("key_file_get_pic_path"));
        assertEquals(0, Color.alpha(cut.getPixel(5, 5)));
        assertEquals(255, Color.alpha(cut.getPixel(50, 50)));
    }
}
