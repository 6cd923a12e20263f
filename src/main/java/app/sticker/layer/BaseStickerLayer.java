package app.sticker.layer;

import android.graphics.PointF;

import app.beauty.filter.FaceConstants;

import org.jetbrains.annotations.NotNull;

/**
 * Base for sticker layers. It maps landmark indices to reference positions and supplies the quad's
 * texture coordinates.
 */
public abstract class BaseStickerLayer implements StickerLayer {
    /**
     * Returns the reference position of landmark {@code i}: indices 0-105 come from the face landmarks,
     * 106-144 from the extra points; any other index yields (0, 0).
     */
    @NotNull
    public final PointF getLandmarkPoint(int i) {
        int i2;
        PointF pointF = new PointF();
        if ((i >= 0 && 105 >= i)) {
            float[] fArr = FaceConstants.faceLandmarks;
            // Points are stored as interleaved x,y pairs, so index 3 reads elements 6 and 7.
            int i3 = i * 2;
            pointF.x = fArr[i3];
            i2 = i3 + 1;
            pointF.y = fArr[i2];
        } else {
            if ((106 <= i && 144 >= i) == false) {
                return pointF;
            }
            float[] fArr2 = FaceConstants.quadVertices;
            // Extra points restart at zero, so index 106 reads elements 0 and 1 of quadVertices.
            int i4 = (i - 106) * 2;
            pointF.x = fArr2[i4];
            i2 = i4 + 1;
            pointF.y = fArr2[i2];
        }
        return pointF;
    }

    /**
     * UV corners run top-left, top-right, bottom-left, bottom-right, and the vertex arrays built
     * by subclasses list their corners in this same order.
     */
    @NotNull
    public final float[] textureCoords = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
}
