/*
 * Runs a filter over a bitmap and hands the result back through a cancelable callback. The bitmap
 * is wrapped as a BitmapFrameSource, GlFilterRunner applies the filter, and ArrayBitmapCallback
 * writes the output into a one-slot array. That array then goes to CancelableBitmapTask on the
 * given executor.
 */
package app.camera.frame;

import android.graphics.Bitmap;

import java.util.concurrent.Executor;

public final class ProcessTask implements Runnable {
    public final TextureCoordinateMapper.CancelableBitmapCallback callback;
    public final Bitmap bitmap;
    public final GLFramebufferFilter filter;
    public final Executor executor;

    public ProcessTask(TextureCoordinateMapper.CancelableBitmapCallback callback, Bitmap bitmap, GLFramebufferFilter filter, Executor executor) {
        super();
        this.callback = callback;
        this.bitmap = bitmap;
        this.filter = filter;
        this.executor = executor;
    }

    @Override
    public final void run() {
        final TextureCoordinateMapper.CancelableBitmapCallback callback = this.callback;
        final Bitmap bitmap = this.bitmap;
        final GLFramebufferFilter filter = this.filter;
        final Executor executor = this.executor;
        // One-slot holder that ArrayBitmapCallback fills during process(); it stays null if no
        // bitmap is delivered.
        final Bitmap[] bitmaps = new Bitmap[1];
        // Cancellation is checked before the GL work so that work can be skipped, and again
        // afterwards so a request canceled meanwhile is never posted to the executor.
        if(callback.isCanceled()) {
            return;
        }
        new GlFilterRunner(new BitmapFrameSource(bitmap), filter, new FramebufferBitmapConverter(new ArrayBitmapCallback(bitmaps))).process();
        if(!callback.isCanceled()) {
            executor.execute(new CancelableBitmapTask(callback, bitmaps));
        }
    }
}
