/*
 * Draws the current animation frame of one foreground sticker into a framebuffer. The sticker's
 * anchor chooses the target rectangle: a full-width band at the top or bottom, or a spot placed
 * from fixed reference landmarks and the sticker's checkpoints. Its corners are converted with
 * AppHelpers.inverseScale and set as GL program parameters before one draw. The face result is
 * only null-checked, so detected faces never affect the position.
 */
package app.sticker.layer.impl;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import java.util.ArrayList;
import java.util.List;

import app.camera.frame.GlProgram;
import app.camera.frame.Texture;
import app.effect.live.AnimationStateTracker;
import app.face.sticker.StickerInfo2;
import app.facedetect.FaceResult;
import app.helpers.AppHelpers;
import app.sticker.gl.VertexBuffer;
import app.sticker.layer.BaseStickerLayer;
import app.face.sticker.CheckPoint;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ForegroundLayer extends BaseStickerLayer {

    @Override
    public void render(@NotNull GlProgram gLProgram, @NotNull GLFramebuffer gLFramebuffer, @NotNull FaceResult faceResult, @NotNull AnimationStateTracker animationStateTracker, @NotNull StickerInfo2 stickerInfo) {
        float height;
        if (gLProgram == null) {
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
        // The animation key is the sticker's hash code alone, so one call yields one frame for the
        // whole screen. A null or empty list, or a null first texture, ends the call without
        // drawing, and only the first texture is used.
        ArrayList<Texture> nextFrames = animationStateTracker.nextFrames(stickerInfo, String.valueOf(stickerInfo.hashCode()), 0L, System.currentTimeMillis());
        if (nextFrames == null || nextFrames.size() == 0) {
            return;
        }
        Texture texture = nextFrames.get(0);
        if (texture == null) {
            return;
        }
        RectF rectF;
        // Ordinals 1 and 2 pin the sticker to the top or bottom edge. Every other ordinal, 0
        // included, places it from the reference landmarks.
        switch (stickerInfo.getAnchor().ordinal()) {
            case 1:
                // The band is full width, with its height taken from the texture's aspect ratio. A
                // 500x250 texture on a 1080-wide framebuffer gives 250/500*1080 = 540, so the
                // rectangle is (0, 0, 1080, 540).
                rectF = new RectF(0.0f, 0.0f, gLFramebuffer.getWidth(), ((float) texture.getHeight() / texture.getWidth()) * gLFramebuffer.getWidth());
                break;
            case 2:
                // This is the same band moved to the bottom: with that 540 height and a 1920-high
                // framebuffer, the top is 1920 - 540 = 1380.
                height = gLFramebuffer.getHeight() - (((float) texture.getHeight() / texture.getWidth()) * gLFramebuffer.getWidth());
                rectF = new RectF(0.0f, height, gLFramebuffer.getWidth(), gLFramebuffer.getHeight());
                break;
            default:
                PointF landmarkAnchor = new PointF();
                PointF checkPointAnchor = new PointF();
                List<CheckPoint> checkPoints = stickerInfo.getCheckPoints();
                List<CheckPoint> secondaryCheckPoints = stickerInfo.getSecondaryCheckPoints();
                // The horizontal anchors are the mean reference landmark x and the mean checkpoint
                // x over the primary checkpoints. getLandmarkPoint reads fixed tables, not the
                // detected face. With no primary checkpoints, both x anchors stay 0.
                if (checkPoints.size() > 0) {
                    for (CheckPoint checkPoint : checkPoints) {
                        PointF landmarkPoint = getLandmarkPoint(checkPoint.getIndex());
                        landmarkAnchor.x += landmarkPoint.x;
                        checkPointAnchor.x += checkPoint.x;
                    }
                    landmarkAnchor.x /= checkPoints.size();
                    checkPointAnchor.x /= checkPoints.size();
                }
                // The vertical anchors prefer the secondary checkpoints and fall back to the
                // primary ones; with neither, both y anchors stay 0.
                if (secondaryCheckPoints.size() > 0) {
                    for (CheckPoint checkPoint : secondaryCheckPoints) {
                        PointF landmarkPoint = getLandmarkPoint(checkPoint.getIndex());
                        landmarkAnchor.y += landmarkPoint.y;
                        checkPointAnchor.y += checkPoint.y;
                    }
                    landmarkAnchor.y /= secondaryCheckPoints.size();
                    checkPointAnchor.y /= secondaryCheckPoints.size();
                } else if (checkPoints.size() > 0) {
                    for (CheckPoint checkPoint : checkPoints) {
                        PointF landmarkPoint = getLandmarkPoint(checkPoint.getIndex());
                        landmarkAnchor.y += landmarkPoint.y;
                        checkPointAnchor.y += checkPoint.y;
                    }
                    landmarkAnchor.y /= checkPoints.size();
                    checkPointAnchor.y /= checkPoints.size();
                }
                // Sticker coordinates are authored for a 750x1334 canvas
                float width = gLFramebuffer.getWidth() / 750.0f;
                // The left edge puts the averaged checkpoint, scaled by getScale(), over the
                // averaged landmark. On a 1500x2668 framebuffer (both factors 2), landmark x 375,
                // checkpoint x 100 and scale 1 give left = (375 - 100) * 2 = 550. A
                // getLayerOrder() of 200 then gives right = 550 + 200 * 1 * 2 = 950.
                height = gLFramebuffer.getHeight() / 1334.0f;
                float left = (landmarkAnchor.x - (checkPointAnchor.x * (float) stickerInfo.getScale())) * width;
                float right = left + ((float) stickerInfo.getLayerOrder() * (float) stickerInfo.getScale() * width);
                float top = (landmarkAnchor.y - (checkPointAnchor.y * (float) stickerInfo.getScale())) * height;
                // The height comes from getDelay() times the scale, just as the width comes from
                // getLayerOrder().
                rectF = new RectF(left, top, right, top + ((float) stickerInfo.getDelay() * (float) stickerInfo.getScale() * height));
                break;
        }
        PointF topLeft = new PointF(rectF.left, rectF.top);
        PointF topRight = new PointF(rectF.right, rectF.top);
        PointF bottomLeft = new PointF(rectF.left, rectF.bottom);
        PointF bottomRight = new PointF(rectF.right, rectF.bottom);
        // Each corner coordinate goes through inverseScale with the framebuffer width for x and
        // height for y, in the corner order that textureCoords pairs with.
        float[] vertices = {AppHelpers.inverseScale(topLeft.x, gLFramebuffer.getWidth(), 2.0f, 1.0f), AppHelpers.inverseScale(topLeft.y, gLFramebuffer.getHeight(), 2.0f, 1.0f), AppHelpers.inverseScale(topRight.x, gLFramebuffer.getWidth(), 2.0f, 1.0f), AppHelpers.inverseScale(topRight.y, gLFramebuffer.getHeight(), 2.0f, 1.0f), AppHelpers.inverseScale(bottomLeft.x, gLFramebuffer.getWidth(), 2.0f, 1.0f), AppHelpers.inverseScale(bottomLeft.y, gLFramebuffer.getHeight(), 2.0f, 1.0f), AppHelpers.inverseScale(bottomRight.x, gLFramebuffer.getWidth(), 2.0f, 1.0f), AppHelpers.inverseScale(bottomRight.y, gLFramebuffer.getHeight(), 2.0f, 1.0f)};
        StringBuilder framebufferLog = AppHelpers.newBuilderString("processStickerLayer: framebuffer:w:");
        framebufferLog.append(gLFramebuffer.getWidth());
        framebufferLog.append("  h:");
        framebufferLog.append(gLFramebuffer.getHeight());
        Log.d("ForegroundLayer", framebufferLog.toString());
        StringBuilder layerLog = AppHelpers.newBuilderString("processStickerLayer: layer:w:");
        layerLog.append(texture.getWidth());
        layerLog.append("  h:");
        layerLog.append(texture.getHeight());
        Log.d("ForegroundLayer", layerLog.toString());
        // The sampler receives the texture's framebuffer, whereas HumanFaceLayer passes the
        // Texture itself.
        GLFramebuffer framebuffer = texture.getFramebuffer();
        gLProgram.parameters.put("inputImageTexture", framebuffer);
        AppHelpers.putFloatsEntry(this.textureCoords, gLProgram.parameters, "inputTextureCoordinate");
        gLProgram.parameters.put("position", new VertexBuffer(vertices));

        gLProgram.parameters.put("level", stickerInfo.getAlpha());
        // Four vertices, one per corner in vertices.
        gLProgram.drawFramebuffer(gLFramebuffer, 5, 4);
    }

}
