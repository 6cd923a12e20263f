/*
 * Stores each bitmap delivered by FramebufferBitmapConverter in slot 0 of the caller's array;
 * SyncProcessTask reads its output from there.
 */
package app.camera.frame;

import android.graphics.Bitmap;

public final class ArrayBitmapSink implements FramebufferBitmapConverter.BitmapCallback {
    public final Bitmap[] bitmaps;

    public ArrayBitmapSink(Bitmap[] bitmaps) {
        super();
        this.bitmaps = bitmaps;
    }

    @Override
    public final void onBitmap(Bitmap bitmap) {
        // Slot 0 is overwritten on every call, so only the last delivered bitmap remains.
        this.bitmaps[0] = bitmap;
    }
}
