package app.sticker.layer.impl;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

/**
 * Draws the first current animation frame once per call. It is placed by the sticker's anchor or
 * by reference landmarks, never by a detected face.
 */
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
        // Frames are keyed by the sticker's hash code alone, so every call shares one sequence,
        // and faceResult plays no part in placement.
        ArrayList<Texture> nextFrames = animationStateTracker.nextFrames(stickerInfo, String.valueOf(stickerInfo.hashCode()), 0L, System.currentTimeMillis());
        // With a null or empty frame list, nothing is drawn this call.
        if (nextFrames == null || nextFrames.size() == 0) {
            return;
        }
        Texture texture = nextFrames.get(0);
        if (texture == null) {
            return;
        }
        RectF rectF;
        // Anchor ordinal 1 pins the frame to the top edge and 2 to the bottom edge; any other
        // value positions it from checkpoints.
        switch (stickerInfo.getAnchor().ordinal()) {
            case 1:
                // The strip spans the full framebuffer width, and its height keeps the texture's
                // aspect ratio. Example: a 200x100 texture on a 1080-wide framebuffer gives a
                // 540-high strip. A zero texture width makes the height non-finite.
                rectF = new RectF(0.0f, 0.0f, gLFramebuffer.getWidth(), ((float) texture.getHeight() / texture.getWidth()) * gLFramebuffer.getWidth());
                break;
            case 2:
                // Same strip height as the top anchor, measured up from the framebuffer's bottom
                // edge.
                height = gLFramebuffer.getHeight() - (((float) texture.getHeight() / texture.getWidth()) * gLFramebuffer.getWidth());
                rectF = new RectF(0.0f, height, gLFramebuffer.getWidth(), gLFramebuffer.getHeight());
                break;
            default:
                PointF pointF = new PointF();
                PointF pointF2 = new PointF();
                // x averages over checkPoints, and y averages over secondaryCheckPoints, falling
                // back to checkPoints when that list is empty. With no checkPoints at all, the
                // anchor stays at (0, 0).
                List<CheckPoint> checkPoints = stickerInfo.getCheckPoints();
                List<CheckPoint> secondaryCheckPoints = stickerInfo.getSecondaryCheckPoints();
                if (checkPoints.size() > 0) {
                    for (CheckPoint checkPoint : checkPoints) {
                        // These are reference landmark positions, not detected ones, so the
                        // placement does not follow any face.
                        PointF landmarkPoint = getLandmarkPoint(checkPoint.getIndex());
                        pointF.x += landmarkPoint.x;
                        pointF2.x += checkPoint.x;
                    }
                    pointF.x /= checkPoints.size();
                    pointF2.x /= checkPoints.size();
                }
                if (secondaryCheckPoints.size() > 0) {
                    for (CheckPoint checkPoint2 : secondaryCheckPoints) {
                        PointF landmarkPoint2 = getLandmarkPoint(checkPoint2.getIndex());
                        pointF.y += landmarkPoint2.y;
                        pointF2.y += checkPoint2.y;
                    }
                    pointF.y /= secondaryCheckPoints.size();
                    pointF2.y /= secondaryCheckPoints.size();
                } else if (checkPoints.size() > 0) {
                    for (CheckPoint checkPoint3 : checkPoints) {
                        PointF landmarkPoint3 = getLandmarkPoint(checkPoint3.getIndex());
                        pointF.y += landmarkPoint3.y;
                        pointF2.y += checkPoint3.y;
                    }
                    pointF.y /= checkPoints.size();
                    pointF2.y /= checkPoints.size();
                }
                // Sticker coordinates are authored for a 750x1334 canvas
                float width = gLFramebuffer.getWidth() / 750.0f;
                height = gLFramebuffer.getHeight() / 1334.0f;
                // Left edge: the averaged landmark minus the checkpoint offset times scale,
                // converted to pixels. Example: landmark x 400, checkpoint x 100, scale 2 on a
                // 1080-wide framebuffer gives (400 - 200) * 1.44 = 288.
                float scale = (pointF.x - (pointF2.x * (float) stickerInfo.getScale())) * width;
                // Right edge adds getLayerOrder times scale, using the same width factor.
                float layerOrder = scale + ((float) stickerInfo.getLayerOrder() * (float) stickerInfo.getScale() * width);
                float scale2 = (pointF.y - (pointF2.y * (float) stickerInfo.getScale())) * height;
                // Bottom edge adds getDelay times scale, using the height factor.
                rectF = new RectF(scale, scale2, layerOrder, scale2 + ((float) stickerInfo.getDelay() * (float) stickerInfo.getScale() * height));
                break;
        }
        // Corners are listed in the order textureCoords expects.
        PointF pointF3 = new PointF(rectF.left, rectF.top);
        PointF pointF4 = new PointF(rectF.right, rectF.top);
        PointF pointF5 = new PointF(rectF.left, rectF.bottom);
        PointF pointF6 = new PointF(rectF.right, rectF.bottom);
        // inverseScale converts each coordinate against the framebuffer's width or height,
        // alternating x and y.
        float[] fArr = {AppHelpers.inverseScale(pointF3.x, gLFramebuffer.getWidth(), 2.0f, 1.0f), AppHelpers.inverseScale(pointF3.y, gLFramebuffer.getHeight(), 2.0f, 1.0f), AppHelpers.inverseScale(pointF4.x, gLFramebuffer.getWidth(), 2.0f, 1.0f), AppHelpers.inverseScale(pointF4.y, gLFramebuffer.getHeight(), 2.0f, 1.0f), AppHelpers.inverseScale(pointF5.x, gLFramebuffer.getWidth(), 2.0f, 1.0f), AppHelpers.inverseScale(pointF5.y, gLFramebuffer.getHeight(), 2.0f, 1.0f), AppHelpers.inverseScale(pointF6.x, gLFramebuffer.getWidth(), 2.0f, 1.0f), AppHelpers.inverseScale(pointF6.y, gLFramebuffer.getHeight(), 2.0f, 1.0f)};
        StringBuilder a = AppHelpers.newBuilderString("processStickerLayer: framebuffer:w:");
        a.append(gLFramebuffer.getWidth());
        a.append("  h:");
        a.append(gLFramebuffer.getHeight());
        Log.d("ForegroundLayer", a.toString());
        StringBuilder a2 = AppHelpers.newBuilderString("processStickerLayer: layer:w:");
        a2.append(texture.getWidth());
        a2.append("  h:");
        a2.append(texture.getHeight());
        Log.d("ForegroundLayer", a2.toString());
        // The frame's framebuffer is bound as the input image, whereas HumanFaceLayer binds the
        // Texture itself.
        GLFramebuffer framebuffer = texture.getFramebuffer();
        Map<String, Object> map = gLProgram.parameters;
        map.put("inputImageTexture", framebuffer);
        AppHelpers.putFloatsEntry(this.textureCoords, gLProgram.parameters, "inputTextureCoordinate");
        gLProgram.parameters.put("position", new VertexBuffer(fArr));

        float alpha = stickerInfo.getAlpha();
        gLProgram.parameters.put("level", alpha);
        // Four vertices, one per corner in fArr.
        gLProgram.drawFramebuffer(gLFramebuffer, 5, 4);
    }

}
