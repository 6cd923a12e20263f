/*
 * Receives a bitmap from FramebufferBitmapConverter and wraps it, with the listener, in a
 * BitmapResourceTarget. That target goes to view.post, so delivery is queued on the view instead
 * of running on the producing thread.
 */
package app.camera.frame;

import android.graphics.Bitmap;

import com.camera.photoeditor.edit.opengl.GLImageView;

public final class BitmapPostCallback implements FramebufferBitmapConverter.BitmapCallback {
    @Override
    public final void onBitmap(Bitmap bitmap) {
        view.post(new BitmapResourceTarget(listener, bitmap));
    }

    public BitmapPostCallback(GLImageView view, GLImageView.BitmapCallback listener) {
        this.view = view;
        this.listener = listener;
    }

    public final GLImageView view;
    public final GLImageView.BitmapCallback listener;
}
