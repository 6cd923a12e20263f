/*
 * Runnable that delivers the bitmap held in slot 0 of a shared array to a capture listener's
 * success callback.
 */
package app.camera.frame;

import android.graphics.Bitmap;

public final class BitmapDeliveryTask implements Runnable {
    public final CameraFrameSource.CaptureListener listener;
    public final Bitmap[] bitmaps;

    public BitmapDeliveryTask(CameraFrameSource.CaptureListener captureListener, Bitmap[] bitmapArr) {
        this.listener = captureListener;
        this.bitmaps = bitmapArr;
    }

    @Override
    public final void run() {
        // The slot is read when the task runs, not at construction, so a bitmap stored later is
        // still delivered.
        this.listener.onCaptureSuccess(bitmaps[0]);
    }
}
