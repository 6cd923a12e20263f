/*
 * Serves a fixed bitmap as a GL frame source. The constructor uploads it into a Texture once, and
 * every getFramebuffer call returns that texture's framebuffer, while face data is computed on
 * demand.
 */
package app.camera.frame;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.facedetect.FaceResult;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;
import com.camera.photoeditor.facedetect.ILFaceDetector;

import org.jetbrains.annotations.NotNull;

public class BitmapFrameSource implements FramebufferProvider, FaceDataProvider {
    public final Bitmap bitmap;
    public final Texture source;
    public FaceResult faceResult;

    @Override
    public GLFramebuffer getFramebuffer() {
        return source.getFramebuffer();
    }

    public BitmapFrameSource(@NonNull Bitmap bmp) {
        bitmap = bmp;
        source = Texture.fromBitmap(bmp);
    }

    @Override
    @NotNull
    public FaceResult getFaceData() {
        // The first call runs detection on the whole bitmap with the fixed arguments 0 and false
        // and caches the result. Later calls return the cached result without detecting again.
        if (faceResult == null) {
            faceResult = ILFaceDetector.INSTANCE.detectFaces(bitmap, bitmap.getWidth(), bitmap.getHeight(), 0, false);
        }

        return faceResult;
    }


}
