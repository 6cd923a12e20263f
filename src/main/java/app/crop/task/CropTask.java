/*
 * Crops a bitmap off the main thread as an AsyncTask. doInBackground applies the view matrix to
 * the whole source, converts the crop frame into bitmap pixels, cuts that region out and rotates
 * it. onPostExecute then reports the outcome to the callback on the main thread. A null source or
 * a failed bitmap creation both end in onCropFailed.
 */
package app.crop.task;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.crop.callback.CropCallback;
import app.crop.model.CropParams;

import com.flurry.android.FlurryAgent;

public class CropTask extends AsyncTask<Void, Void, Bitmap> {

    public Bitmap sourceBitmap;
    public final RectF imageRect;
    public final RectF cropRect;
    public final CropCallback callback;

    public float scale;
    public float rotation;
    public Matrix matrix;

    public CropTask(@Nullable Bitmap sourceBitmap, @NonNull CropParams params,
                    @Nullable CropCallback callback, Matrix matrix, float rotation) {
        this.sourceBitmap = sourceBitmap;
        this.imageRect = params.imageRect;
        this.cropRect = params.cropRect;
        this.scale = params.scale;
        this.callback = callback;
        this.matrix = matrix;
        this.rotation = rotation;
    }

    @Nullable
    @Override
    public Bitmap doInBackground(Void... params) {
        // UCropView passes the crop frame as imageRect and the image bounds as cropRect.
        // Dividing by scale turns view units into bitmap pixels, e.g. (100 - 40) / 2 = 30.
        int left = Math.round((imageRect.left - cropRect.left) / scale);
        int top = Math.round((imageRect.top - cropRect.top) / scale);

        int width = Math.round(imageRect.width() / scale);
        int height = Math.round(imageRect.height() / scale);
        if (sourceBitmap == null) {
            return null;
        }
        // This first pass applies the full matrix to the whole source with filtering; the offsets
        // computed above are read in this result's pixel space.
        Bitmap rotated = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), matrix, true);

        Matrix m = new Matrix();
        m.postRotate(rotation);
        Bitmap rotateBitmap = null;
        try {
            // Cutting the region and rotating it by the given degrees happen in one createBitmap
            // call. A region outside the bitmap, or an out-of-memory error, is caught and leaves
            // null.
            rotateBitmap = Bitmap.createBitmap(rotated, left, top, width, height, m, true);
        } catch (Throwable e) {
            FlurryAgent.onError("Error", e.getMessage() == null ? "" : e.getMessage(), e);
        }
        // Drops the source reference so the task no longer holds it after the crop.
        sourceBitmap = null;
        return rotateBitmap;
    }

    @Override
    public void onPostExecute(@Nullable Bitmap result) {
        // With a null callback the result is discarded.
        if (callback != null) {
            if (result != null) {
                callback.onCropped(result);
            } else {
                callback.onCropFailed();
            }
        }
    }

}
