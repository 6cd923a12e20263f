package app.editor.path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;

import androidx.lifecycle.SavedStateHandle;

import app.editor.tool.path.RemoveBitmapSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoveObjectTest {

    @Test
    public void paintedAreaIsFilledFromItsSurroundings() {
        // A grey photo with a red blob; the blob is painted over and removed.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        for (int y = 15; y < 25; y++) for (int x = 15; x < 25; x++) photo.setPixel(x, y, Color.RED);
        Path path = new Path();
        path.addRect(12f, 12f, 28f, 28f, Path.Direction.CW);

        // As the paint screen's remove button joins them: a mutable copy, mask from the path, inpaint.
        Bitmap copy = photo.copy(Bitmap.Config.ARGB_8888, true);
        Object mask = new RemoveBitmapSource<Path, Bitmap>(copy).apply(path);
        Bitmap result = (Bitmap) new RemoveInpaintFunction<Bitmap, Bitmap>(new PathEditViewModel(new SavedStateHandle()), copy).apply(mask);

        assertEquals(Color.RED, photo.getPixel(20, 20));
        assertNotEquals(Color.RED, result.getPixel(20, 20));
        assertEquals(Color.GRAY, result.getPixel(20, 20));
        assertEquals(Color.GRAY, result.getPixel(2, 2));
    }
}
