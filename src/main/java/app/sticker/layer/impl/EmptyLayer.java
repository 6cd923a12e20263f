/*
 * Layer whose render draws nothing and sets no GL parameters; it only rejects a null program, face
 * result or tracker.
 */
package app.sticker.layer.impl;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import app.camera.frame.GlProgram;
import app.effect.live.AnimationStateTracker;
import app.face.sticker.StickerInfo2;
import app.facedetect.FaceResult;
import app.sticker.layer.BaseStickerLayer;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyLayer extends BaseStickerLayer {

    @Override
    public void render(@NotNull GlProgram gLProgram, @NotNull GLFramebuffer gLFramebuffer, @NotNull FaceResult faceResult, @NotNull AnimationStateTracker animationStateTracker, @NotNull StickerInfo2 stickerInfo) {
        if (gLProgram == null) {
            // Kotlin's checkNotNullParameter throws a NullPointerException naming the parameter
            // when given null, so the throw after it is never reached. The framebuffer and sticker
            // arguments are not checked.
            Intrinsics.checkNotNullParameter(null, "program");
            throw null;
        }
        if (faceResult == null) {
            Intrinsics.checkNotNullParameter(null, "humanAction");
            throw null;
        }
        if (animationStateTracker == null) {
            Intrinsics.checkNotNullParameter(null, "brataNixLayerImageHelper");
            throw null;
        }
    }
}
