/*
 * Base class for sticker layers that supplies two shared pieces: lookup of fixed reference
 * landmark positions from the FaceConstants tables, and one quad of texture coordinates. Each
 * subclass supplies render.
 */
package app.sticker.layer;

import android.graphics.PointF;

import app.beauty.filter.FaceConstants;

import org.jetbrains.annotations.NotNull;

public abstract class BaseStickerLayer implements StickerLayer {
    /**
     * Returns the reference position of landmark {@code index}: indices 0-105 come from the face landmarks,
     * 106-144 from the extra points; any other index yields (0, 0).
     */
    @NotNull
    public final PointF getLandmarkPoint(int index) {
        int yIndex;
        PointF pointF = new PointF();
        if ((index >= 0 && 105 >= index)) {
            float[] landmarks = FaceConstants.faceLandmarks;
            int xIndex = index * 2;
            pointF.x = landmarks[xIndex];
            yIndex = xIndex + 1;
            pointF.y = landmarks[yIndex];
        } else {
            if ((106 <= index && 144 >= index) == false) {
                return pointF;
            }
            float[] extraPoints = FaceConstants.quadVertices;
            // Extra points start at 106, so index 106 reads quadVertices[0] and [1], and index 110
            // reads [8] and [9].
            int xIndex = (index - 106) * 2;
            pointF.x = extraPoints[xIndex];
            yIndex = xIndex + 1;
            pointF.y = extraPoints[yIndex];
        }
        return pointF;
    }

    /**
     * The pairs (0,0), (1,0), (0,1), (1,1) match by position the corners the layers emit:
     * top-left, top-right, bottom-left, bottom-right.
     */
    @NotNull
    public final float[] textureCoords = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
}
