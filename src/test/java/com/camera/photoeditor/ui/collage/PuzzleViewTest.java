package com.camera.photoeditor.ui.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.camera.photoeditor.PhotoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.collage.CollageAreaManager;
import app.collage.DrawableTransformer;
import app.collage.ShapeJsonReader;

/** Three photos in the three-photo layout: each fills its own cell, a dragged photo snaps back, a pinched one zooms, and the result saves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleViewTest {
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    private PuzzleView collageOfThree() throws Exception {
        PuzzleView view = new PuzzleView(PhotoApplication.getInstance());
        try (InputStream in = PhotoApplication.getInstance().getAssets().open("collageTemplates/Grid3.json")) {
            view.setPuzzleLayout(new CollageAreaManager(new ShapeJsonReader(in, "Grid3").shapes));
        }
        view.setTouchEnable(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 100);
        for (int color : COLORS) {
            Bitmap photo = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
            photo.eraseColor(color);
            view.addDrawable(new BitmapDrawable(view.getResources(), photo));
        }
        return view;
    }

    @Test
    public void photosFillTheirCellsAndTheCollageSaves() throws Exception {
        PuzzleView view = collageOfThree();
        Bitmap out = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        for (int i = 0; i < 3; i++) {
            assertEquals(COLORS[i], out.getPixel(50 + 100 * i, 50));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        assertTrue(out.compress(Bitmap.CompressFormat.PNG, 100, png));
        Bitmap decoded = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        assertNotNull(decoded);
        assertEquals(COLORS[1], decoded.getPixel(150, 50));
    }

    @Test
    public void draggedPhotoSnapsBackToCoverItsCell() throws Exception {
        PuzzleView view = collageOfThree();
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 190, 50, 0));
        DrawableTransformer middle = view.pieces.get(1);
        assertTrue(!middle.isInsideArea());
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 190, 50, 0));
        middle.animator.end();
        assertTrue(middle.isInsideArea());
        assertEquals(middle, view.selected);
    }

    /** A touch of one or two fingers at the given x, y pairs. */
    private static MotionEvent touch(long t, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(t, t, action, count, ids, at, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    private static float scale(DrawableTransformer piece) {
        float[] values = new float[9];
        piece.matrix.getValues(values);
        return values[android.graphics.Matrix.MSCALE_X];
    }

    /** Two fingers spread or pinch over the middle photo. */
    private static void pinch(PuzzleView view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        int second = MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.onTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 150 - from, 50));
        view.onTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << second), 150 - from, 50, 150 + from, 50));
        view.onTouchEvent(touch(t, MotionEvent.ACTION_MOVE, 150 - to, 50, 150 + to, 50));
        view.onTouchEvent(touch(t, MotionEvent.ACTION_POINTER_UP | (1 << second), 150 - to, 50, 150 + to, 50));
        view.onTouchEvent(touch(t, MotionEvent.ACTION_UP, 150 - to, 50));
        view.pieces.get(1).animator.end();
    }

    @Test
    public void pinchedPhotoZoomsButNeverUncoversItsCell() throws Exception {
        PuzzleView view = collageOfThree();
        DrawableTransformer middle = view.pieces.get(1);
        float cover = scale(middle);
        pinch(view, 10, 20);
        assertEquals(2 * cover, scale(middle), 0.01f);
        assertTrue(middle.isInsideArea());

        pinch(view, 20, 5);
        assertTrue(middle.isInsideArea());
        assertEquals(cover, scale(middle), 0.01f);
    }

    @Test
    public void afterAPinchTheFingerLeftDragsWithoutAJump() throws Exception {
        PuzzleView view = collageOfThree();
        float[] values = new float[9];
        long t = SystemClock.uptimeMillis();
        int second = MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.onTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 140, 50));
        view.onTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << second), 140, 50, 160, 50));
        view.onTouchEvent(touch(t, MotionEvent.ACTION_MOVE, 120, 50, 180, 50));
        view.onTouchEvent(touch(t, MotionEvent.ACTION_POINTER_UP | (1 << second), 120, 50, 180, 50));
        view.pieces.get(1).matrix.getValues(values);
        float before = values[android.graphics.Matrix.MTRANS_X];
        view.onTouchEvent(touch(t, MotionEvent.ACTION_MOVE, 125, 50));
        view.pieces.get(1).matrix.getValues(values);
        assertEquals(before + 5, values[android.graphics.Matrix.MTRANS_X], 0.01f);
    }
}
