/*
 * When run, renders the view pipeline's source through its transform with GlFilterRunner and
 * converts the output framebuffer to a bitmap. BitmapSlotCallback receives that bitmap along with
 * the caller's bitmaps array.
 */
package app.camera.frame;

import android.graphics.Bitmap;

import com.camera.photoeditor.edit.opengl.GLImageView;

public final class BitmapsAssignTask implements Runnable {
    @Override
    public final void run() {
        new GlFilterRunner(view.pipeline.getSource(), view.pipeline.getTransform(), new FramebufferBitmapConverter(new BitmapSlotCallback(bitmaps))).process();
    }

    public BitmapsAssignTask(GLImageView view, Bitmap[] bitmaps) {
        this.view = view;
        this.bitmaps = bitmaps;
    }

    public final GLImageView view;
    public final Bitmap[] bitmaps;
}
