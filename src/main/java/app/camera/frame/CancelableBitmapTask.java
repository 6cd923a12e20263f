/*
 * Runnable that passes the bitmap in slot 0 of a shared array to a cancelable callback, skipping
 * delivery if the callback reports itself canceled.
 */
package app.camera.frame;

import android.graphics.Bitmap;

public final class CancelableBitmapTask implements Runnable {
    public final TextureCoordinateMapper.CancelableBitmapCallback callback;
    public final Bitmap[] bitmaps;

    public CancelableBitmapTask(TextureCoordinateMapper.CancelableBitmapCallback cancelableBitmapCallback, Bitmap[] bitmapArr) {
        this.callback = cancelableBitmapCallback;
        this.bitmaps = bitmapArr;
    }

    @Override
    public final void run() {
        TextureCoordinateMapper.CancelableBitmapCallback cancelableBitmapCallback = this.callback;
        Bitmap[] bitmapArr = this.bitmaps;
        // Cancellation is checked when the task runs, so canceling after it was posted still
        // suppresses delivery.
        if (!cancelableBitmapCallback.isCanceled()) {
            cancelableBitmapCallback.onBitmap(bitmapArr[0]);
        }
    }
}
