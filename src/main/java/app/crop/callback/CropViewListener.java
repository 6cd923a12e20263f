package app.crop.callback;

import android.graphics.RectF;

/**
 * Told by the overlay when the user has moved the crop frame; CropViewBridge implements it.
 */
public interface CropViewListener {

    void onCropRectUpdated(RectF cropRect);
}
