package com.camera.photoeditor.widget;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import photo.collage.cn.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RotateFrameLayoutTest {

    @Test
    public void theRateAlertFrameWithoutABackgroundDrawsWithTheSmoothingFilter() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.layout_rate_alert_first, null);
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 800);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888));

        // The frame is drawn by its parent, as on the screen.
        root.draw(canvas);

        assertTrue(canvas.getDrawFilter() instanceof PaintFlagsDrawFilter);
    }
}
