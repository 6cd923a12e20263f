/*
 * Framebuffer consumer that reads each framebuffer into a bitmap, recycles the framebuffer and
 * passes the bitmap to a callback.
 */
package app.camera.frame;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

public class FramebufferBitmapConverter implements FramebufferConsumer {
    public BitmapCallback callback;

    public interface BitmapCallback {
        void onBitmap(@Nullable Bitmap bitmap);
    }

    public FramebufferBitmapConverter(BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFramebuffer(@Nullable GLFramebuffer framebuffer) {
        Bitmap bitmap = null;
        if (framebuffer != null) {
            // Pixels are copied out before recycling, since the framebuffer is given back right
            // after; a null framebuffer makes the callback receive null.
            bitmap = framebuffer.toBitmap();
            framebuffer.recycle();
        }
        callback.onBitmap(bitmap);
    }
}
