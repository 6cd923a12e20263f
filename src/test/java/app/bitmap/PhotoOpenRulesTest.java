package app.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** What the editor does to a photo it opens: EXIF rotation, then the watermark. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoOpenRulesTest {

    private static Bitmap landscapeWithRedCorner() {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixel(0, 0, Color.RED);
        return bitmap;
    }

    @Test
    public void exifRotationsTurnThePhotoUpright() {
        Bitmap turned = BitmapLimits.utils.applyOrientation(landscapeWithRedCorner(), "6");
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());
        // 90 degrees clockwise: the top-left corner goes to the top-right.
        assertEquals(Color.RED, turned.getPixel(19, 0));

        Bitmap upsideDown = BitmapLimits.utils.applyOrientation(landscapeWithRedCorner(), "3");
        assertEquals(40, upsideDown.getWidth());
        assertEquals(Color.RED, upsideDown.getPixel(39, 19));

        Bitmap left = BitmapLimits.utils.applyOrientation(landscapeWithRedCorner(), "8");
        assertEquals(Color.RED, left.getPixel(0, 39));
    }

    @Test
    public void normalMirroredMissingOrBadTagsKeepThePhoto() {
        Bitmap photo = landscapeWithRedCorner();
        assertSame(photo, BitmapLimits.utils.applyOrientation(photo, "1"));
        assertSame(photo, BitmapLimits.utils.applyOrientation(photo, "2"));
        assertSame(photo, BitmapLimits.utils.applyOrientation(photo, null));
        assertSame(photo, BitmapLimits.utils.applyOrientation(photo, "x"));
    }

    @Test
    public void watermarkIsDrawnOnACopyAtTheBottomLeft() {
        Bitmap photo = Bitmap.createBitmap(1500, 1500, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLACK);
        Bitmap marked = BitmapLimits.utils.addWatermark(photo);

        assertEquals(1500, marked.getWidth());
        assertEquals(Color.BLACK, photo.getPixel(100, 1450));
        assertEquals(Color.BLACK, marked.getPixel(1490, 10));
        int changed = 0;
        for (int x = 0; x < 400; x += 4) {
            for (int y = 1100; y < 1500; y += 4) {
                if (marked.getPixel(x, y) != Color.BLACK) changed++;
            }
        }
        assertNotEquals(0, changed);
    }
}
