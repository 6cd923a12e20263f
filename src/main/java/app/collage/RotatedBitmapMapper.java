/*
 * Loads a selected photo as a bitmap that stands upright according to its EXIF orientation. It
 * builds a FileProvider content URI for the photo path and decodes it through the bitmap limits
 * helper. It then reads the Orientation tag from the file and rotates by 90, 180 or 270 degrees
 * when the tag calls for it. The result is null when the fragment has no context or decoding gives
 * null.
 */
package app.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.camera.photoeditor.ui.collage.CollageDealFragment;

import java.io.File;
import java.io.IOException;

import app.bitmap.BitmapLimits;
import app.collage.select.SelectItem;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RotatedBitmapMapper<T, R> implements Function<SelectItem, Bitmap> {
    public final CollageDealFragment fragment;

    public RotatedBitmapMapper(CollageDealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Bitmap apply(@NotNull SelectItem collageTemplate) throws IOException {
        Bitmap rotated;
        Intrinsics.checkParameterIsNotNull(collageTemplate, "collageTemplate");
        File file = new File(collageTemplate.photoEntry.path);
        Bitmap result = null;
        Context context = this.fragment.getContext();
        if (context != null) {
            BitmapLimits.BitmapUtils bitmapUtils = BitmapLimits.utils;
            Intrinsics.checkExpressionValueIsNotNull(context, "it");
            // The authority is the package name plus ".provider"; FileProvider throws
            // IllegalArgumentException when no provider is configured for that authority and path.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            Intrinsics.checkExpressionValueIsNotNull(uri, "FileProvider.getUriForFi\u2026ile\n                    )");
            Bitmap decoded = bitmapUtils.decodeUri(context, uri);
            // EXIF data is read from the file path, apart from the URI decode; this constructor
            // can throw IOException, which the method declares.
            String exif = new ExifInterface(file).getAttribute("Orientation");
            if (decoded != null) {
                float rotationAngle = 0.0f;
                int orientation = 0;
                if (exif != null) {
                    // A missing tag counts as 0, which matches none of the cases below, so no
                    // rotation follows.
                    orientation = Integer.parseInt(exif);
                }
                // Only the three pure rotations are handled; normal, mirrored and transposed
                // orientations keep angle 0, and the decoded bitmap is returned unchanged.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotationAngle = 180.0f;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotationAngle = 90.0f;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotationAngle = 270.0f;
                        break;
                }
                if (rotationAngle != 0.0f) {
                    int width = decoded.getWidth();
                    int height = decoded.getHeight();
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotationAngle);
                    try {
                        // Rotating by 90 or 270 swaps the output's sides, so a 4000x3000 decode
                        // becomes 3000x4000; filtering is on for smoother edges.
                        decoded = Bitmap.createBitmap(decoded, 0, 0, width, height, matrix, true);
                        rotated = decoded;
                        Intrinsics.checkExpressionValueIsNotNull(decoded, "Bitmap.createBitmap(bitm\u2026width, height, mtx, true)");
                    } catch (OutOfMemoryError e) {
                        // Retry path: the scale is appended after the rotation and halves each
                        // side, so 4000x3000 rotated 90 becomes 1500x2000, a quarter of the
                        // pixels.
                        matrix.postScale(0.5f, 0.5f);
                        rotated = Bitmap.createBitmap(decoded, 0, 0, width, height, matrix, true);
                        Intrinsics.checkExpressionValueIsNotNull(rotated, "Bitmap.createBitmap(bitm\u2026width, height, mtx, true)");
                    }
                    result = rotated;
                    return result;
                }
            }
            result = decoded;
        }
        return result;
    }
}
