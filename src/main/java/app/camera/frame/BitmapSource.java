/*
 * Wraps a bitmap as a GL source. The constructor uploads it as a texture, builds a pass-through
 * program whose texture coordinates apply rotation and mirroring, and fixes the output size.
 * getFramebuffer renders into a pooled framebuffer each time it is called, and getFaceData detects
 * faces once and caches the result.
 */
package app.camera.frame;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import app.facedetect.FaceResult;
import app.helpers.AppHelpers;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;
import com.camera.photoeditor.facedetect.ILFaceDetector;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import photo.collage.cn.R;

/**
 * 作为 BitmapSource 也提供 FaceResult
 */
public final class BitmapSource implements FramebufferProvider, FaceDataProvider {
    @NotNull
    public final Bitmap bitmap;
    public final int rotation;
    public final boolean mirrored;
    public final Texture texture;
    public GlProgram program;
    public final int width;
    public final int height;
    public FaceResult faceData;

    public BitmapSource(@NotNull Bitmap bitmap, int rotation, boolean mirrored) {
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        this.bitmap = bitmap;
        this.rotation = rotation;
        this.mirrored = mirrored;
        Texture wrap = Texture.fromBitmap(bitmap);
        Intrinsics.checkExpressionValueIsNotNull(wrap, "com.camera.photoeditor.e\u2026ngl.GLBitmap.wrap(bitmap)");
        this.texture = wrap;
        this.program = new GlProgram(R.raw.single_input_v, R.raw.pass_through_f);
        // Rotation and mirroring are handled by the texture coordinates, so the drawn quad comes
        // out upright; the boolean is passed as 1 or 0.
        Orientation transform = Orientation.Companion.fromRotation(this.rotation).mirrored(this.mirrored ? 1 : 0);
        AppHelpers.putFloatsEntry(transform.getTextureCoordinates(), this.program.parameters, "inputTextureCoordinate");
        this.program.parameters.put("inputImageTexture", texture);
        // Quarter turns swap the output size: a 1920x1080 bitmap with rotation 90 gives width 1080
        // and height 1920, while 0 or 180 keeps it.
        int i = this.rotation;
        if (i != 90 && i != 270) {
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
            return;
        }
        this.width = bitmap.getHeight();
        this.height = bitmap.getWidth();
    }

    @Override
    @NotNull
    public FaceResult getFaceData() {
        // Detection runs on the first call only, using the rotated size; later calls return the
        // cached result.
        if (this.faceData == null) {
            this.faceData = ILFaceDetector.INSTANCE.detectFaces(bitmap, width, height, rotation, mirrored);
        }
        FaceResult faceResult = this.faceData;
        if (faceResult != null) {
            return faceResult;
        }
        // Reached only when the detector returned null, and raised as a NullPointerException.
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    @Nullable
    public GLFramebuffer getFramebuffer() {
        // Draws the four-vertex strip into a framebuffer of the rotated size taken from the
        // current GL thread context.
        GLFramebuffer.GLFramebufferImpl obtainFramebuffer = GlThreadContext.current().obtainFramebuffer(width, height);
        program.drawFramebuffer(obtainFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
        return obtainFramebuffer;
    }
}
