/*
 * Receives a load's outcome: the bitmap, or an ErrorInfo describing the failure.
 */
package app.bitmap.load;

import android.graphics.Bitmap;

import ad.tracking.event.ErrorInfo;

public interface LoadCallback {
    void onSuccess(Bitmap result);
    void onFailure(ErrorInfo error);
}
