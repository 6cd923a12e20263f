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

/** Three photos in the three-photo layout: each fills its own cell, a dragged photo snaps back, and the result saves. */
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
}
