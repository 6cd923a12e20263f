/*
 * Runs a filter over a bitmap and leaves the output in slot 0 of the caller's array. There is no
 * cancellation check and no executor hand-off; the caller reads the array once run returns.
 */
package app.camera.frame;

import android.graphics.Bitmap;

public final class SyncProcessTask implements Runnable {
    public final Bitmap bitmap;
    public final GLFramebufferFilter filter;
    public final Bitmap[] bitmaps;

    public SyncProcessTask(Bitmap bitmap, GLFramebufferFilter filter, Bitmap[] bitmaps) {
        super();
        this.bitmap = bitmap;
        this.filter = filter;
        this.bitmaps = bitmaps;
    }

    @Override
    public final void run() {
        final Bitmap bitmap = this.bitmap;
        final GLFramebufferFilter filter = this.filter;
        final Bitmap[] bitmaps = this.bitmaps;
        // Blocks until GlFilterRunner finishes, and ArrayBitmapSink fills bitmaps[0] along the
        // way.
        new GlFilterRunner(new BitmapFrameSource(bitmap), filter, new FramebufferBitmapConverter(new ArrayBitmapSink(bitmaps))).process();
    }
}
