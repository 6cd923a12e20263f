/*
 * Runnable that hands one fixed bitmap to a GLImageView bitmap callback, so the delivery can be
 * posted to whichever thread should run it.
 */
package app.camera.frame;

import android.graphics.Bitmap;

import com.camera.photoeditor.edit.opengl.GLImageView;

public final class BitmapResourceTarget implements Runnable {
    public final GLImageView.BitmapCallback callback;
    public final Bitmap bitmap;

    public BitmapResourceTarget(GLImageView.BitmapCallback bitmapCallback, Bitmap bitmap) {
        this.callback = bitmapCallback;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.callback.onBitmap(this.bitmap);
    }
}
