/*
 * Holds the two rectangles and the scale that CropTask reads to turn view coordinates into bitmap
 * pixels.
 */
package app.crop.model;

import android.graphics.RectF;

public class CropParams {

    public RectF imageRect;
    public RectF cropRect;
    public float scale;

    public CropParams(RectF imageRect, RectF cropRect, float scale,
                      float maxScale) {
        this.imageRect = imageRect;
        this.cropRect = cropRect;
        this.scale = scale;
    }

}
