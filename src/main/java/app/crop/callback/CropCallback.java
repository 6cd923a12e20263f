/*
 * Receives a crop outcome: the cropped bitmap, or a failure notice.
 */
package app.crop.callback;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface CropCallback {

    void onCropped(@NonNull Bitmap bitmap);

    void onCropFailed();

}
