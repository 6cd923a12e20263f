/*
 * Runnable that deletes the camera source's GL texture by its id.
 */
package app.camera.frame;

import android.opengl.GLES20;

public final class TextureDeleteTask implements Runnable {
    public final CameraFrameSource source;

    public TextureDeleteTask(CameraFrameSource cameraFrameSource) {
        this.source = cameraFrameSource;
    }

    @Override
    public final void run() {
        // glDeleteTextures takes an array, so the single id is wrapped in a one-element array.
        int[] textureIds = new int[1];
        textureIds[0] = this.source.textureId;
        GLES20.glDeleteTextures(1, textureIds, 0);
    }
}
