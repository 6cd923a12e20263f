/*
 * Draws a face-tracked sticker once for each detected face. For each face, the face's animation
 * frame is fetched, and an anchor is built from checkpoint landmarks rotated by the face roll
 * about the first checkpoint's landmark. getScaleRatio sizes the sticker by comparing distances
 * between detected landmark pairs with the same distances in the fixed reference tables. When
 * three flags are set, the quad is turned back by the roll before its corners are converted and
 * drawn. A face whose frame list is null or empty, or whose first texture is null, is skipped.
 */
package app.sticker.layer.impl;

import android.graphics.PointF;
import android.util.Log;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

        // The time is read once, so every face drawn in this call asks the tracker for the same
        // timestamp.
        long currentTimeMillis = System.currentTimeMillis();
        for (int i = 0; i < faceResult.faces.size(); i++) {
            Landmarks landmarks = faceResult.faces.get(i).copy();
            int faceId = landmarks.faceId;
            Object[] formatArgs = {Integer.valueOf(stickerInfo.hashCode()), Integer.valueOf(faceId)};
            // The key joins the sticker hash and the face id, for example "12345-2" for hash 12345
            // and face 2, so frames are requested per face rather than per sticker.
            String frameKey = String.format("%s-%d", Arrays.copyOf(formatArgs, formatArgs.length));
            Intrinsics.checkExpressionValueIsNotNull(frameKey, "java.lang.String.format(format, *args)");
            ArrayList<Texture> nextFrames = animationStateTracker.nextFrames(stickerInfo, frameKey, 0L, currentTimeMillis);
            if (nextFrames != null && nextFrames.size() != 0) {
                Texture texture = nextFrames.get(0);
                if (texture != null) {
                    PointF landmarkAnchor = new PointF();
                    PointF checkPointAnchor = new PointF();
                    List<CheckPoint> checkPoints = stickerInfo.getCheckPoints();
                    List<CheckPoint> secondaryCheckPoints = stickerInfo.getSecondaryCheckPoints();
                    // getPositions() and getAltPositions() each need at least two entries, since
                    // both are read on every face. A pair names one landmark, or two whose
                    // midpoint is used, marking one end of a measured span. The alternative pairs
                    // set the vertical size only in the four-flag case.
                    Pair<Integer, Integer> scaleXPairA = stickerInfo.getPositions().get(0);
                    Pair<Integer, Integer> scaleXPairB = stickerInfo.getPositions().get(1);
                    Pair<Integer, Integer> scaleYPairA = stickerInfo.getAltPositions().get(0);
                    Pair<Integer, Integer> scaleYPairB = stickerInfo.getAltPositions().get(1);
                    if (checkPoints.size() > 0) {
                        int checkPointCount = checkPoints.size();
                        for (int j = 0; j < checkPointCount; j++) {
                            CheckPoint checkPoint = checkPoints.get(j);
                            // Every landmark is rotated by the face roll about the first
                            // checkpoint's landmark, so the anchor is found in that rotated frame.
                            // An out-of-range index adds (0, 0) to the sum, and without primary
                            // checkpoints the x anchors stay 0.
                            PointF rotatedLandmark = getRotatedLandmark(checkPoint.getIndex(), landmarks, stickerInfo.getFirstCheckPoint().getIndex());
                            landmarkAnchor.x += rotatedLandmark.x;
                            checkPointAnchor.x += checkPoint.x;
                        }
                        landmarkAnchor.x /= checkPoints.size();
                        checkPointAnchor.x /= checkPoints.size();
                    }
                    // As in ForegroundLayer, the y anchors prefer the secondary checkpoints and
                    // fall back to the primary ones.
                    if (secondaryCheckPoints.size() > 0) {
                        int secondaryCount = secondaryCheckPoints.size();
                        for (int j = 0; j < secondaryCount; j++) {
                            CheckPoint checkPoint = secondaryCheckPoints.get(j);
                            PointF rotatedLandmark = getRotatedLandmark(checkPoint.getIndex(), landmarks, stickerInfo.getFirstCheckPoint().getIndex());
                            landmarkAnchor.y += rotatedLandmark.y;
                            checkPointAnchor.y += checkPoint.y;
                        }
                        landmarkAnchor.y /= secondaryCheckPoints.size();
                        checkPointAnchor.y /= secondaryCheckPoints.size();
                    } else if (checkPoints.size() > 0) {
                        int checkPointCount = checkPoints.size();
                        for (int j = 0; j < checkPointCount; j++) {
                            CheckPoint checkPoint = checkPoints.get(j);
                            PointF rotatedLandmark = getRotatedLandmark(checkPoint.getIndex(), landmarks, stickerInfo.getFirstCheckPoint().getIndex());
                            landmarkAnchor.y += rotatedLandmark.y;
                            checkPointAnchor.y += checkPoint.y;
                        }
                        landmarkAnchor.y /= checkPoints.size();
                        checkPointAnchor.y /= checkPoints.size();
                    }
                    double scaleRatio;
                    double above;
                    double rightX;
                    // When all four flags are set, width and height are scaled separately by the X
                    // pairs and the alternative pairs. Otherwise the X-pair ratio scales both
                    // axes.
                    if (stickerInfo.isAnimated() && stickerInfo.isVisible() && stickerInfo.isSoundEnabled() && stickerInfo.isReversed()) {
                        // Separate horizontal and vertical scale factors
                        double scaleRatioX = getScaleRatio(scaleXPairA, scaleXPairB, landmarks);
                        double scaleRatioY = getScaleRatio(scaleYPairA, scaleYPairB, landmarks);
                        StringBuilder scaleXLog = AppHelpers.newBuilderString("drawFaceSticker: scaleXPointAIndex：:");
                        scaleXLog.append(scaleXPairA);
                        scaleXLog.append("   scaleXPointBIndex:");
                        scaleXLog.append(scaleXPairB);
                        Log.d("HumanFaceLayerLive", scaleXLog.toString());
                        StringBuilder scaleYLog = AppHelpers.newBuilderString("drawFaceSticker: scaleYPointAIndex：:");
                        scaleYLog.append(scaleYPairA);
                        scaleYLog.append("   scaleYPointBIndex:");
                        scaleYLog.append(scaleYPairB);
                        Log.d("HumanFaceLayerLive", scaleYLog.toString());
                        StringBuilder scaleLog = AppHelpers.newBuilderString("drawFaceSticker: scaleXL:");
                        scaleLog.append(scaleRatioX);
                        scaleLog.append("   scaleY:");
                        scaleLog.append(scaleRatioY);
                        Log.d("HumanFaceLayerLive", scaleLog.toString());
                        leftX = landmarkAnchor.x - (((double) checkPointAnchor.x * stickerInfo.getScale()) * scaleRatioX);
                        rightX = leftX + ((double) stickerInfo.getLayerOrder() * stickerInfo.getScale() * scaleRatioX);
                        above = landmarkAnchor.y - (((double) checkPointAnchor.y * stickerInfo.getScale()) * scaleRatioY);
                        bottomRightY = above + ((double) stickerInfo.getDelay() * stickerInfo.getScale() * scaleRatioY);
                    } else {
                        // A reference span of 100 and a detected span of 150 give a ratio of 1.5.
                        // Landmark anchor x 500, checkpoint x 40 and scale 1 then give leftX = 500
                        // - 40 * 1 * 1.5 = 440. A getLayerOrder() of 200 gives rightX = 440 + 300
                        // = 740, and the height follows from getDelay() the same way.
                        scaleRatio = getScaleRatio(scaleXPairA, scaleXPairB, landmarks);
                        leftX = landmarkAnchor.x - (((double) checkPointAnchor.x * stickerInfo.getScale()) * scaleRatio);
                        rightX = leftX + ((double) stickerInfo.getLayerOrder() * stickerInfo.getScale() * scaleRatio);
                        above = landmarkAnchor.y - (((double) checkPointAnchor.y * stickerInfo.getScale()) * scaleRatio);
                        bottomRightY = above + (stickerInfo.getScale() * (double) stickerInfo.getDelay() * scaleRatio);
                    }
                    PointF topLeft = new PointF((float) leftX, (float) above);


                    PointF topRight = new PointF((float) rightX, (float) above);
                    PointF bottomLeft = new PointF((float) leftX, (float) bottomRightY);
                    PointF bottomRight = new PointF((float) rightX, (float) bottomRightY);

                    // Only three of the four flags are needed here. Each corner is turned by minus
                    // the roll, converted from degrees to radians, about the same landmark the
                    // checkpoints were rotated around. This maps the quad from that rotated frame
                    // back to the detected landmark frame; without these flags the quad stays in
                    // the rotated frame.
                    if (stickerInfo.isVisible() && stickerInfo.isSoundEnabled() && stickerInfo.isReversed()) {
                        PointF landmarkPoint = landmarks.getPoint(stickerInfo.getFirstCheckPoint().getIndex());
                        topLeft = rotatePoint(topLeft, (-landmarks.roll) * 3.141592653589793d / 180.0d, landmarkPoint);
                        topRight = rotatePoint(topRight, (-landmarks.roll) * 3.141592653589793d / 180.0d, landmarkPoint);
                        bottomLeft = rotatePoint(bottomLeft, (-landmarks.roll) * 3.141592653589793d / 180.0d, landmarkPoint);
                        bottomRight = rotatePoint(bottomRight, (-landmarks.roll) * 3.141592653589793d / 180.0d, landmarkPoint);
                    }
                    // Unlike ForegroundLayer, there is no 750x1334 canvas scaling: corners in
                    // landmark coordinates go straight to inverseScale with the framebuffer size,
                    // in the corner order textureCoords expects.
                    float[] vertices = {AppHelpers.inverseScale(topLeft.x, gLFramebuffer.getWidth(), 2.0f, 1.0f), AppHelpers.inverseScale(topLeft.y, gLFramebuffer.getHeight(), 2.0f, 1.0f), AppHelpers.inverseScale(topRight.x, gLFramebuffer.getWidth(), 2.0f, 1.0f), AppHelpers.inverseScale(topRight.y, gLFramebuffer.getHeight(), 2.0f, 1.0f), AppHelpers.inverseScale(bottomLeft.x, gLFramebuffer.getWidth(), 2.0f, 1.0f), AppHelpers.inverseScale(bottomLeft.y, gLFramebuffer.getHeight(), 2.0f, 1.0f), AppHelpers.inverseScale(bottomRight.x, gLFramebuffer.getWidth(), 2.0f, 1.0f), AppHelpers.inverseScale(bottomRight.y, gLFramebuffer.getHeight(), 2.0f, 1.0f)};
                    // Here the Texture itself is bound, not its framebuffer.
                    gLProgram.parameters.put("inputImageTexture", texture);
                    AppHelpers.putFloatsEntry(this.textureCoords, gLProgram.parameters, "inputTextureCoordinate");
                    gLProgram.parameters.put("position", new VertexBuffer(vertices));
                    gLProgram.parameters.put("level", stickerInfo.getAlpha());
                    gLProgram.drawFramebuffer(gLFramebuffer, 5, 4);
                }
            }
        }
    }

    /** Detected landmark of the pair, or the midpoint of both when the indices differ. */
    public final PointF getFaceCenterPoint(Pair<Integer, Integer> indexPair, Landmarks landmarks) {
        PointF pointF;
        // This logs on every call, which happens at least twice for each face drawn.
        Log.d("HumanFaceLayerLive", "getFaceCenterPoint: pairIndex:" + indexPair);
        // The indices are compared through intValue because == on two Integer objects compares
        // references and can fail for equal values.
        if (indexPair.getFirst().intValue() == indexPair.getSecond().intValue()) {
            pointF = landmarks.getPoint(indexPair.getFirst().intValue());
        } else {
            PointF first = landmarks.getPoint(indexPair.getFirst().intValue());
            PointF second = landmarks.getPoint(indexPair.getSecond().intValue());
            pointF = new PointF((first.x + second.x) / 2.0f, (first.y + second.y) / 2.0f);
        }
        return pointF;
    }

    /**
     * Turns detected landmark landmarkIndex by the face roll about landmark pivotIndex. If either
     * index is outside 0-105, the result is (0, 0), so indices 106 and above cannot be used here.
     */
    public final PointF getRotatedLandmark(int landmarkIndex, Landmarks landmarks, int pivotIndex) {
        PointF pointF = new PointF();
        if ((landmarkIndex >= 106) || (landmarkIndex < 0) || (pivotIndex >= 106) || (pivotIndex < 0)) {
            return pointF;
        }
        // The angle is the positive roll in radians; the vertices are later turned by the negative
        // roll about the same pivot.
        return rotatePoint(landmarks.getPoint(landmarkIndex), (landmarks.roll * 3.141592653589793d) / 180.0d, landmarks.getPoint(pivotIndex));
    }

    /** Reference landmark of the pair, or the midpoint of both when the indices differ. */
    public final PointF getReferenceCenter(Pair<Integer, Integer> indexPair) {
        PointF pointF;
        if (indexPair.getFirst().intValue() == indexPair.getSecond().intValue()) {
            // The fixed faceLandmarks table is read at 2*index and 2*index+1, so index 10 reads
            // entries 20 and 21. Unlike getLandmarkPoint, there is no range check and no mapping
            // of indices 106 and above to quadVertices.
            pointF = new PointF(FaceConstants.faceLandmarks[indexPair.getFirst().intValue() * 2], FaceConstants.faceLandmarks[(indexPair.getFirst().intValue() * 2) + 1]);
        } else {
            PointF first = new PointF(FaceConstants.faceLandmarks[indexPair.getFirst().intValue() * 2], FaceConstants.faceLandmarks[(indexPair.getFirst().intValue() * 2) + 1]);
            PointF second = new PointF(FaceConstants.faceLandmarks[indexPair.getSecond().intValue() * 2], FaceConstants.faceLandmarks[(indexPair.getSecond().intValue() * 2) + 1]);
            pointF = new PointF((first.x + second.x) / 2.0f, (first.y + second.y) / 2.0f);
        }
        return pointF;
    }

    public final double distance(PointF from, PointF to) {
        // This is the Euclidean distance in double: (0, 0) to (3, 4) gives 5.
        return Math.sqrt(Math.pow((double) from.x - to.x, 2.0d) + Math.pow((double) from.y - to.y, 2.0d));
    }

    /** Detected distance between the two pairs divided by their reference distance; 1 if the latter is zero. */
    public final double getScaleRatio(Pair<Integer, Integer> indexPairA, Pair<Integer, Integer> indexPairB, Landmarks landmarks) {
        // The reference span uses the fixed tables and the face span uses the detected landmarks,
        // so a detected 150 against a reference 100 gives 1.5. The zero check avoids dividing by
        // zero when both reference centers coincide.
        double referenceDistance = distance(getReferenceCenter(indexPairA), getReferenceCenter(indexPairB));
        double faceDistance = distance(getFaceCenterPoint(indexPairA, landmarks), getFaceCenterPoint(indexPairB, landmarks));
        if (referenceDistance == 0.0d) {
            return 1.0d;
        }
        return faceDistance / referenceDistance;
    }

    /** Rotates {@code point} by {@code radians} around {@code pivot}. */
    public final PointF rotatePoint(PointF point, double radians, PointF pivot) {
        // The offset from the pivot goes through the standard 2D rotation, x' = dx cos - dy sin +
        // px and y' = dx sin + dy cos + py. Point (1, 0) about (0, 0) by pi/2 gives roughly (0,
        // 1). A new PointF is returned and the inputs are left unchanged.
        return new PointF((float) ((((point.x - pivot.x) * Math.cos(radians)) - ((point.y - pivot.y) * Math.sin(radians))) + pivot.x), (float) (((Math.sin(radians) * (point.x - pivot.x)) + ((point.y - pivot.y) * Math.cos(radians))) + pivot.y));
    }
}
