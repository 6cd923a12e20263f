package app.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.camera.photoeditor.PhotoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

/** Each photo count 1..9 has a bundled layout whose cells tile the collage bounds. */
@RunWith(RobolectricTestRunner.class)
public class CollageLayoutTest {

    @Test
    public void bundledLayoutsGiveOneCellPerPhoto() throws Exception {
        for (int count = 1; count <= 9; count++) {
            String name = "Grid" + count;
            try (InputStream in = PhotoApplication.getInstance().getAssets().open("collageTemplates/" + name + ".json")) {
                CollageAreaManager layout = new CollageAreaManager(new ShapeJsonReader(in, name).shapes);
                layout.setBounds(new RectF(0, 0, 600, 300));
                assertEquals(name, count, layout.getCount());
                float area = 0;
                for (int i = 0; i < count; i++) {
                    RectF cell = new RectF();
                    layout.getCell(i).path.computeBounds(cell, true);
                    area += cell.width() * cell.height();
                }
                assertEquals(name, 600f * 300f, area, 600f);
            }
        }
    }

    @Test
    public void pieceHitTestFollowsItsCell() throws Exception {
        try (InputStream in = PhotoApplication.getInstance().getAssets().open("collageTemplates/Grid2.json")) {
            CollageAreaManager layout = new CollageAreaManager(new ShapeJsonReader(in, "Grid2").shapes);
            layout.setBounds(new RectF(0, 0, 200, 100));
            DrawableTransformer left = new DrawableTransformer(new android.graphics.drawable.ColorDrawable(), layout.getCell(0), new android.graphics.Matrix());
            assertTrue(left.containsPoint(50f, 50f));
            assertFalse(left.containsPoint(150f, 50f));
        }
    }
}
