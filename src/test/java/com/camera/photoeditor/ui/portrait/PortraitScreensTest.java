package com.camera.photoeditor.ui.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.portrait.CutoutPathListener;

import com.camera.photoeditor.ui.main.PhotoPickActivity;
import com.camera.photoeditor.utils.CacheBitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.SegmentServerBase;
import standin.WindowTap;

/** The portrait screens: pick a picture, the person is found by the segmentation server, the cut goes back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {"app.segment.api", "app.portrait"})
public class PortraitScreensTest extends SegmentServerBase {

    interface Condition {
        boolean met();
    }

    private static void idle(Condition condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.met(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    private static Fragment shown(PortraitActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(photo.collage.cn.R.id.container);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Opens the portrait screen and answers its picker with a white picture holding a dark square. */
    private static PortraitActivity openWithPicture() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        for (int y = 60; y < 140; y++) for (int x = 60; x < 140; x++) photo.setPixel(x, y, Color.rgb(20, 40, 160));
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "portrait.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // FileProvider keeps each authority's roots in a static map: a fresh process has none.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        PortraitActivity activity = Robolectric.buildActivity(PortraitActivity.class).setup().get();
        idle(() -> shown(activity) instanceof PortraitSelectFragment);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPickActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, 103, new Intent().putExtra("key_file_get_pic_path", file.getAbsolutePath()));
        PortraitSelectFragment select = (PortraitSelectFragment) shown(activity);
        idle(() -> select.getCoverViewModel().getResultBitmap().getValue() != null);
        assertNotNull(select.getCoverViewModel().getResultBitmap().getValue());
        return activity;
    }

    private static Bitmap result(PortraitActivity activity) throws InterruptedException {
        idle(activity::isFinishing);
        assertEquals(104, shadowOf(activity).getResultCode());
        return CacheBitmapUtils.INSTANCE.fetchBitmap(shadowOf(activity).getResultIntent().getStringExtra("key_file_get_pic_path"));
    }

    @Test
    public void theFoundPersonIsCutOutAndHandedBack() throws Exception {
        PortraitActivity activity = openWithPicture();
        PortraitSelectFragment select = (PortraitSelectFragment) shown(activity);

        WindowTap.tap(select.getBinding().imageFour);

        Bitmap cut = result(activity);
        assertTrue(cut.getWidth() < 200);
        assertEquals(Color.rgb(20, 40, 160), cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
    }

    @Test
    public void anErasedStrokeIsTakenOffTheCutBeforeItIsHandedBack() throws Exception {
        PortraitActivity activity = openWithPicture();
        WindowTap.tap(((PortraitSelectFragment) shown(activity)).getBinding().textTwo);
        idle(() -> shown(activity) instanceof PortraitCutOutFragment);
        PortraitCutOutFragment cutOut = (PortraitCutOutFragment) shown(activity);

        // The screen starts with the eraser: a stroke down the right part of the square.
        RectF bounds = cutOut.getImageBounds();
        float scale = bounds.width() / 200f;
        Path stroke = new Path();
        stroke.moveTo(bounds.left + 130 * scale, bounds.top);
        stroke.lineTo(bounds.left + 130 * scale, bounds.bottom);
        new CutoutPathListener(cutOut).onPathEnd(stroke, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        WindowTap.tap(cutOut.getBinding().labelThree);

        Bitmap cut = result(activity);
        assertEquals(0, Color.alpha(cut.getPixel(10, 10)));
        assertEquals(0, Color.alpha(cut.getPixel(130, 100)));
        assertEquals(Color.rgb(20, 40, 160), cut.getPixel(70, 100));
    }
}
