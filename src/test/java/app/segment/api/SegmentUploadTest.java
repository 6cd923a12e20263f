package app.segment.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import standin.SegmentServerBase;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SegmentUploadTest extends SegmentServerBase {

    @Test
    public void portraitUploadReturnsMaskOfTheSubject() throws Exception {
        // White picture with a dark square in the middle: the square is the subject.
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        for (int y = 30; y < 70; y++) for (int x = 30; x < 70; x++) photo.setPixel(x, y, Color.rgb(20, 40, 200));
        AtomicReference<Bitmap> mask = new AtomicReference<>();
        AtomicReference<Boolean> allClear = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();

        ImageUploader.getInstance().upload(photo, (bitmap, time, isAlpha) -> {
            mask.set(bitmap);
            allClear.set(isAlpha);
            return Unit.INSTANCE;
        }, message -> {
            error.set(message);
            return Unit.INSTANCE;
        });
        for (int i = 0; i < 200 && mask.get() == null && error.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(null, error.get());
        assertNotNull(mask.get());
        assertFalse(allClear.get());
        assertEquals(0, Color.alpha(mask.get().getPixel(5, 5)));
        assertEquals(255, Color.alpha(mask.get().getPixel(50, 50)));
    }
}
