package app.sticker.layer.impl;

import android.graphics.PointF;
import android.util.Log;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.beauty.filter.FaceConstants;
import app.camera.frame.GlProgram;
import app.camera.frame.Texture;
import app.effect.live.AnimationStateTracker;
import app.face.sticker.CheckPoint;
import app.face.sticker.StickerInfo2;
import app.facedetect.FaceResult;
import app.facedetect.Landmarks;
import app.helpers.AppHelpers;
import app.sticker.gl.VertexBuffer;
import app.sticker.layer.BaseStickerLayer;

import org.jetbrains.annotations.NotNull;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Draws the sticker once per detected face, sized from that face's landmarks and, under the flags
 * checked below, turned with its roll.
 */
public final class HumanFaceLayer extends BaseStickerLayer {

    @Override
    public void render(@NotNull GlProgram gLProgram, @NotNull GLFramebuffer gLFramebuffer, @NotNull FaceResult faceResult, @NotNull AnimationStateTracker animationStateTracker, @NotNull StickerInfo2 stickerInfo) {
        double leftX;
        double bottomRightY;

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

        // A single timestamp is taken for all faces, so they advance to the same animation time
        // within this call.
        long currentTimeMillis = System.currentTimeMillis();
        for (int i = 0; i < faceResult.faces.size(); i++) {
            Landmarks landmarks = faceResult.faces.get(i).copy();
            int i2 = landmarks.faceId;
            // Frames are keyed by "<sticker hash>-<faceId>", giving each face its own sequence.
            // Example: hash 12345 and face 2 give "12345-2".
            Object[] objArr = {Integer.valueOf(stickerInfo.hashCode()), Integer.valueOf(i2)};
            String format = String.format("%s-%d", Arrays.copyOf(objArr, objArr.length));
            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
            ArrayList<Texture> nextFrames = animationStateTracker.nextFrames(stickerInfo, format, 0L, currentTimeMillis);
            // A face without a current frame is skipped, and the remaining faces are still drawn.
            if (nextFrames != null && nextFrames.size() != 0) {
                Texture texture = nextFrames.get(0);
                if (texture != null) {
                    PointF pointF2 = new PointF();
                    PointF pointF3 = new PointF();
                    List<CheckPoint> checkPoints = stickerInfo.getCheckPoints();
                    List<CheckPoint> secondaryCheckPoints = stickerInfo.getSecondaryCheckPoints();
                    // Entries 0 and 1 are read from both positions and altPositions, so each list
                    // needs at least two pairs.
                    Pair<Integer, Integer> element1 = stickerInfo.getPositions().get(0);
                    Pair<Integer, Integer> element2 = stickerInfo.getPositions().get(1);
                    Pair<Integer, Integer> element3 = stickerInfo.getAltPositions().get(0);
                    Pair<Integer, Integer> element4 = stickerInfo.getAltPositions().get(1);
                    // Same averaging as ForegroundLayer, but over detected landmarks turned by
                    // +roll about the first checkpoint's landmark.
                    if (checkPoints.size() > 0) {
                        int size = checkPoints.size();
                        for (int i3 = 0; i3 < size; i3++) {
                            CheckPoint checkPoint = checkPoints.get(i3);
                            PointF rotatedLandmark = getRotatedLandmark(checkPoint.getIndex(), landmarks, stickerInfo.getFirstCheckPoint().getIndex());
                            pointF2.x += rotatedLandmark.x;
                            pointF3.x += checkPoint.x;
                        }
                        pointF2.x /= checkPoints.size();
                        pointF3.x /= checkPoints.size();
                    }
                    // y falls back to checkPoints when secondaryCheckPoints is empty. With neither
                    // list populated, the anchor stays at (0, 0).
                    if (secondaryCheckPoints.size() > 0) {
                        int size2 = secondaryCheckPoints.size();
                        for (int i4 = 0; i4 < size2; i4++) {
                            CheckPoint checkPoint2 = secondaryCheckPoints.get(i4);
                            PointF rotatedLandmark2 = getRotatedLandmark(checkPoint2.getIndex(), landmarks, stickerInfo.getFirstCheckPoint().getIndex());
                            pointF2.y += rotatedLandmark2.y;
                            pointF3.y += checkPoint2.y;
                        }
                        pointF2.y /= secondaryCheckPoints.size();
                        pointF3.y /= secondaryCheckPoints.size();
                    } else if (checkPoints.size() > 0) {
                        int size3 = checkPoints.size();
                        for (int i5 = 0; i5 < size3; i5++) {
                            CheckPoint checkPoint3 = checkPoints.get(i5);
                            PointF rotatedLandmark3 = getRotatedLandmark(checkPoint3.getIndex(), landmarks, stickerInfo.getFirstCheckPoint().getIndex());
                            pointF2.y += rotatedLandmark3.y;
                            pointF3.y += checkPoint3.y;
                        }
                        pointF2.y /= checkPoints.size();
                        pointF3.y /= checkPoints.size();
                    }
                    double scaleRatio;
                    double above;
                    double rightX;
                    // When all four flags hold, width scales by the positions ratio and height by
                    // the altPositions ratio. Otherwise a single positions ratio scales both.
                    if (stickerInfo.isAnimated() && stickerInfo.isVisible() && stickerInfo.isSoundEnabled() && stickerInfo.isReversed()) {
                        // Separate horizontal and vertical scale factors
                        double scaleRatio2 = getScaleRatio(element1, element2, landmarks);
                        double scaleRatio3 = getScaleRatio(element3, element4, landmarks);
                        StringBuilder a = AppHelpers.newBuilderString("drawFaceSticker: scaleXPointAIndex：:");
                        a.append(element1);
                        a.append("   scaleXPointBIndex:");
                        a.append(element2);
                        String sb = a.toString();
                        Log.d("HumanFaceLayerLive", sb);
                        StringBuilder a2 = AppHelpers.newBuilderString("drawFaceSticker: scaleYPointAIndex：:");
                        a2.append(element3);
                        a2.append("   scaleYPointBIndex:");
                        a2.append(element4);
                        Log.d("HumanFaceLayerLive", a2.toString());
                        StringBuilder a3 = AppHelpers.newBuilderString("drawFaceSticker: scaleXL:");
                        a3.append(scaleRatio2);
                        a3.append("   scaleY:");
                        a3.append(scaleRatio3);
                        Log.d("HumanFaceLayerLive", a3.toString());
                        // Offsets are in reference units scaled to the detected face. Example:
                        // anchor x 500, checkpoint x 50, scale 1, ratio 2 gives a left edge of
                        // 400.
                        leftX = pointF2.x - (((double) pointF3.x * stickerInfo.getScale()) * scaleRatio2);
                        rightX = leftX + ((double) stickerInfo.getLayerOrder() * stickerInfo.getScale() * scaleRatio2);
                        above = pointF2.y - (((double) pointF3.y * stickerInfo.getScale()) * scaleRatio3);
                        bottomRightY = above + ((double) stickerInfo.getDelay() * stickerInfo.getScale() * scaleRatio3);
                    } else {
                        scaleRatio = getScaleRatio(element1, element2, landmarks);
                        leftX = pointF2.x - (((double) pointF3.x * stickerInfo.getScale()) * scaleRatio);
                        rightX = leftX + ((double) stickerInfo.getLayerOrder() * stickerInfo.getScale() * scaleRatio);
                        above = pointF2.y - (((double) pointF3.y * stickerInfo.getScale()) * scaleRatio);
                        bottomRightY = above + (stickerInfo.getScale() * (double) stickerInfo.getDelay() * scaleRatio);
                    }
                    PointF pointF4 = new PointF((float) leftX, (float) above);


                    PointF pointF5 = new PointF((float) rightX, (float) above);
                    PointF pointF6 = new PointF((float) leftX, (float) bottomRightY);
                    PointF pointF7 = new PointF((float) rightX, (float) bottomRightY);

                    // The corners are turned by -roll about the same pivot used for the landmarks,
                    // which returns the quad to the face's tilt. Without these three flags the
                    // quad stays axis-aligned.
                    if (stickerInfo.isVisible() && stickerInfo.isSoundEnabled() && stickerInfo.isReversed()) {
                        PointF landmarkPoint = landmarks.getPoint(stickerInfo.getFirstCheckPoint().getIndex());
                        // roll is in degrees and is converted to radians. Example: a roll of 30
                        // gives about -0.5236.
                        pointF4 = rotatePoint(pointF4, (-landmarks.roll) * 3.141592653589793d / 180.0d, landmarkPoint);
                        pointF5 = rotatePoint(pointF5, (-landmarks.roll) * 3.141592653589793d / 180.0d, landmarkPoint);
                        pointF6 = rotatePoint(pointF6, (-landmarks.roll) * 3.141592653589793d / 180.0d, landmarkPoint);
                        pointF7 = rotatePoint(pointF7, (-landmarks.roll) * 3.141592653589793d / 180.0d, landmarkPoint);
                    }
                    // Corner order matches textureCoords.
                    float[] fArr2 = {AppHelpers.inverseScale(pointF4.x, gLFramebuffer.getWidth(), 2.0f, 1.0f), AppHelpers.inverseScale(pointF4.y, gLFramebuffer.getHeight(), 2.0f, 1.0f), AppHelpers.inverseScale(pointF5.x, gLFramebuffer.getWidth(), 2.0f, 1.0f), AppHelpers.inverseScale(pointF5.y, gLFramebuffer.getHeight(), 2.0f, 1.0f), AppHelpers.inverseScale(pointF6.x, gLFramebuffer.getWidth(), 2.0f, 1.0f), AppHelpers.inverseScale(pointF6.y, gLFramebuffer.getHeight(), 2.0f, 1.0f), AppHelpers.inverseScale(pointF7.x, gLFramebuffer.getWidth(), 2.0f, 1.0f), AppHelpers.inverseScale(pointF7.y, gLFramebuffer.getHeight(), 2.0f, 1.0f)};
                    Map<String, Object> map = gLProgram.parameters;
                    map.put("inputImageTexture", texture);
                    AppHelpers.putFloatsEntry(this.textureCoords, gLProgram.parameters, "inputTextureCoordinate");
                    gLProgram.parameters.put("position", new VertexBuffer(fArr2));
                    float alpha = stickerInfo.getAlpha();
                    gLProgram.parameters.put("level", alpha);
                    gLProgram.drawFramebuffer(gLFramebuffer, 5, 4);
                }
            }
        }
    }

    /** Detected landmark of the pair, or the midpoint of both when the indices differ. */
    public final PointF getFaceCenterPoint(Pair<Integer, Integer> indexPair, Landmarks landmarks) {
        PointF pointF;
        Log.d("HumanFaceLayerLive", "getFaceCenterPoint: pairIndex:" + indexPair);
        if (((Number) indexPair.getFirst()).intValue() == ((Number) indexPair.getSecond()).intValue()) {
            pointF = landmarks.getPoint(((Number) indexPair.getFirst()).intValue());
        } else {
            PointF point = landmarks.getPoint(((Number) indexPair.getFirst()).intValue());
            PointF point2 = landmarks.getPoint(((Number) indexPair.getSecond()).intValue());
            pointF = new PointF((point.x + point2.x) / 2.0f, (point.y + point2.y) / 2.0f);
        }
        return pointF;
    }

    /**
     * Turns detected landmark i by the face roll about landmark i2. If either index is outside
     * 0-105, the result is (0, 0), so indices 106 and above cannot be used here.
     */
    public final PointF getRotatedLandmark(int i, Landmarks landmarks, int i2) {
        PointF pointF = new PointF();
        if ((i >= 106) || (i < 0) || (i2 >= 106) || (i2 < 0)) {
            return pointF;
        }
        return rotatePoint(landmarks.getPoint(i), (landmarks.roll * 3.141592653589793d) / 180.0d, landmarks.getPoint(i2));
    }

    /** Reference landmark of the pair, or the midpoint of both when the indices differ. */
    public final PointF getReferenceCenter(Pair<Integer, Integer> indexPair) {
        PointF pointF;
        if (((Number) indexPair.getFirst()).intValue() == ((Number) indexPair.getSecond()).intValue()) {
            // Indices index faceLandmarks directly with no range check.
            pointF = new PointF(FaceConstants.faceLandmarks[((Number) indexPair.getFirst()).intValue() * 2], FaceConstants.faceLandmarks[(((Number) indexPair.getFirst()).intValue() * 2) + 1]);
        } else {
            PointF pointF2 = new PointF(FaceConstants.faceLandmarks[((Number) indexPair.getFirst()).intValue() * 2], FaceConstants.faceLandmarks[(((Number) indexPair.getFirst()).intValue() * 2) + 1]);
            PointF pointF3 = new PointF(FaceConstants.faceLandmarks[((Number) indexPair.getSecond()).intValue() * 2], FaceConstants.faceLandmarks[(((Number) indexPair.getSecond()).intValue() * 2) + 1]);
            pointF = new PointF((pointF2.x + pointF3.x) / 2.0f, (pointF2.y + pointF3.y) / 2.0f);
        }
        return pointF;
    }

    public final double distance(PointF pointF, PointF pointF2) {
        return Math.sqrt(Math.pow((double) pointF.x - pointF2.x, 2.0d) + Math.pow((double) pointF.y - pointF2.y, 2.0d));
    }

    /** Detected distance between the two pairs divided by their reference distance; 1 if the latter is zero. */
    public final double getScaleRatio(Pair<Integer, Integer> indexPair, Pair<Integer, Integer> indexPair2, Landmarks landmarks) {
        double distance = distance(getReferenceCenter(indexPair), getReferenceCenter(indexPair2));
        double distance2 = distance(getFaceCenterPoint(indexPair, landmarks), getFaceCenterPoint(indexPair2, landmarks));
        // A zero reference distance, where both pairs resolve to one point, yields 1, so the
        // sticker keeps its authored size rather than dividing by zero.
        if (distance == 0.0d) {
            return 1.0d;
        }
        return distance2 / distance;
    }

    /** Rotates {@code pointF} by {@code d} radians around {@code pointF2}. */
    public final PointF rotatePoint(PointF pointF, double d, PointF pointF2) {
        // Translates to the pivot, applies the 2D rotation matrix, then translates back. Example:
        // (1, 0) turned by pi/2 about the origin gives about (0, 1).
        return new PointF((float) ((((pointF.x - pointF2.x) * Math.cos(d)) - ((pointF.y - pointF2.y) * Math.sin(d))) + pointF2.x), (float) (((Math.sin(d) * (pointF.x - pointF2.x)) + ((pointF.y - pointF2.y) * Math.cos(d))) + pointF2.y));
    }
}
