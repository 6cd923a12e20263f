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

/**
 * Decodes the selected photo and turns it upright from its EXIF orientation. Returns null when the
 * fragment has no context or decoding fails.
 */
public final class RotatedBitmapMapper<T, R> implements Function<SelectItem, Bitmap> {
    public final CollageDealFragment fragment;

    public RotatedBitmapMapper(CollageDealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Bitmap apply(@NotNull SelectItem collageTemplate) throws IOException {
        Bitmap bitmap;
        Intrinsics.checkParameterIsNotNull(collageTemplate, "collageTemplate");
        File file = new File(collageTemplate.photoEntry.path);
        Bitmap bitmap2 = null;
        Context it = this.fragment.getContext();
        if (it != null) {
            BitmapLimits.BitmapUtils bitmapUtils = BitmapLimits.utils;
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            // The authority is the package name plus ".provider". It must match a declared
            // FileProvider, or getUriForFile throws.
            Uri fromFile = FileProvider.getUriForFile(it, it.getPackageName() + ".provider", file);
            Intrinsics.checkExpressionValueIsNotNull(fromFile, "FileProvider.getUriForFi\u2026ile\n                    )");
            Bitmap bitmap3 = bitmapUtils.decodeUri(it, fromFile);
            String exif = new ExifInterface(file).getAttribute("Orientation");
            if (bitmap3 != null) {
                float rotationAngle = 0.0f;
                int i = 0;
                if (exif != null) {
                    // A non-numeric tag throws NumberFormatException out of apply.
                    i = Integer.parseInt(exif);
                }
                // EXIF values 3, 6 and 8 map to 180, 90 and 270 degrees. Any other value leaves
                // the bitmap unrotated.
                switch (i) {
                    case 3:
                        rotationAngle = 180.0f;
                        break;
                    case 6:
                        rotationAngle = 90.0f;
                        break;
                    case 8:
                        rotationAngle = 270.0f;
                        break;
                }
                if (rotationAngle != 0.0f) {
                    int width = bitmap3.getWidth();
                    int height = bitmap3.getHeight();
                    Matrix matrix2 = new Matrix();
                    matrix2.postRotate(rotationAngle);
                    try {
                        bitmap3 = Bitmap.createBitmap(bitmap3, 0, 0, width, height, matrix2, true);
                        bitmap = bitmap3;
                        Intrinsics.checkExpressionValueIsNotNull(bitmap3, "Bitmap.createBitmap(bitm\u2026width, height, mtx, true)");
                    } catch (OutOfMemoryError e) {
                        // On OutOfMemoryError, the call is retried at half size per side. A
                        // 4000x3000 photo rotated 90 degrees becomes 1500x2000 instead of
                        // 3000x4000. A second failure propagates.
                        matrix2.postScale(0.5f, 0.5f);
                        bitmap = Bitmap.createBitmap(bitmap3, 0, 0, width, height, matrix2, true);
                        Intrinsics.checkExpressionValueIsNotNull(bitmap, "Bitmap.createBitmap(bitm\u2026width, height, mtx, true)");
                    }
                    bitmap2 = bitmap;
                    return bitmap2;
                }
            }
            bitmap2 = bitmap3;
        }
        return bitmap2;
    }
}
