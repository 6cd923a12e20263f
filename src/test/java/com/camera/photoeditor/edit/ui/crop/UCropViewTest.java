package com.camera.photoeditor.edit.ui.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.camera.photoeditor.edit.ui.crop.view.UCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.crop.callback.CropCallback;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UCropViewTest {

    private static UCropView laidOut(Bitmap photo) {
        UCropView view = new UCropView(RuntimeEnvironment.getApplication(), null);
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1000);
        view.setImageBitmap(photo);
        return view;
    }

    private static Bitmap crop(UCropView view) throws InterruptedException {
        Bitmap[] result = new Bitmap[1];
        boolean[] failed = new boolean[1];
        view.cropImage(new CropCallback() {
            @Override
            public void onCropped(@NonNull Bitmap bitmap) {
                result[0] = bitmap;
            }

            @Override
            public void onCropFailed() {
                failed[0] = true;
            }
        });
        for (int i = 0; i < 200 && result[0] == null && !failed[0]; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("crop finished", result[0]);
        return result[0];
    }

    @Test
    public void squareRatioCropsA400x300PhotoToASquare() throws InterruptedException {
        UCropView view = laidOut(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        view.setAspectRatio(1f);
        Bitmap out = crop(view);
        assertEquals(out.getWidth(), out.getHeight());
        assertEquals(300, out.getHeight());
    }

    @Test
    public void freeAngleRotationStillCoversTheCropFrame() throws InterruptedException {
        UCropView view = laidOut(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        view.setAspectRatio(1f);
        view.setRotateAngle(30f);
        // The image is zoomed so the turned crop square fits inside it: a smaller square of the photo.
        Bitmap out = crop(view);
        assertEquals(out.getWidth(), out.getHeight(), 1);
        assertTrue(out.getWidth() < 300);
    }

    @Test
    public void draggingTheFrameCornerInFreeModeCropsTheSmallerFrame() throws InterruptedException {
        UCropView view = laidOut(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        view.getOverlayView().setFreestyleCropMode(1);
        view.setFreeMove(true);
        // The frame starts at (24, 143)-(976, 857) for the 4:3 photo; its right-bottom corner moves
        // 476 px left, so half the photo's width stays.
        drag(view.getOverlayView(), 976, 857, 500, 857);
        Bitmap out = crop(view);
        assertEquals(200, out.getWidth(), 1);
        assertEquals(300, out.getHeight(), 1);
    }

    private static void drag(View target, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
