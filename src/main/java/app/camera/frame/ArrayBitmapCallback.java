/*
 * Stores each bitmap that FramebufferBitmapConverter delivers in slot 0 of the shared array, so
 * the array's holder can read the result afterwards.
 */
package app.camera.frame;

import android.graphics.Bitmap;

public final class ArrayBitmapCallback implements FramebufferBitmapConverter.BitmapCallback {
    public final Bitmap[] bitmaps;

    public ArrayBitmapCallback(Bitmap[] bitmaps) {
        super();
        this.bitmaps = bitmaps;
    }

    @Override
    public final void onBitmap(Bitmap bitmap) {
        // Each call overwrites slot 0, so only the last delivered bitmap is kept.
        this.bitmaps[0] = bitmap;
    }
}
