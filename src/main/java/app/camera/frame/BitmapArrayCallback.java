/*
 * Keeps the most recent bitmap passed to onBitmap in slot 0 of a caller-supplied array, so the
 * caller can read it afterwards.
 */
package app.camera.frame;

import android.graphics.Bitmap;

public final class BitmapArrayCallback implements FramebufferBitmapConverter.BitmapCallback {
    public final Bitmap[] bitmaps;

    public BitmapArrayCallback(Bitmap[] bitmapArr) {
        this.bitmaps = bitmapArr;
    }

    @Override
    public final void onBitmap(Bitmap bitmap) {
        // Overwrites any earlier value; the array needs at least one slot.
        this.bitmaps[0] = bitmap;
    }
}
