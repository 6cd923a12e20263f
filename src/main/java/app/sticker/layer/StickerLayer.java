/*
 * Contract for one kind of sticker layer: render draws the sticker described by StickerInfo2 into
 * the target framebuffer, using the program, the face result and the animation tracker.
 */
package app.sticker.layer;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import app.camera.frame.GlProgram;
import app.effect.live.AnimationStateTracker;
import app.face.sticker.StickerInfo2;
import app.facedetect.FaceResult;

import org.jetbrains.annotations.NotNull;

public interface StickerLayer {
    void render(@NotNull GlProgram gLProgram, @NotNull GLFramebuffer gLFramebuffer, @NotNull FaceResult faceResult, @NotNull AnimationStateTracker animationStateTracker, @NotNull StickerInfo2 stickerInfo);

}
