/*
 * First map step of the upload chain. It ignores the item it receives and always works on the
 * bitmap given to its constructor.
 */
package app.segment.api;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public final class ScaleAndEncodeFunction<T, R> implements io.reactivex.functions.Function<T, R> {

    public final Bitmap bitmap;

    public final ImageUploader uploader;

    @Override
    public final Object apply(Object input) {
        // scale the captured bitmap so that neither side exceeds 500 px, then encode it as base64 JPEG
        float min = Math.min(Math.min((float) 500 / (float) bitmap.getWidth(),
                (float) 500 / (float) bitmap.getHeight()), 1.0F);
        Bitmap scaledSrc = Bitmap
                .createScaledBitmap(bitmap,
                        kotlin.math.MathKt.roundToInt((float) bitmap.getWidth() * min),
                        kotlin.math.MathKt.roundToInt((float) bitmap.getHeight() * min),
                        true);
        ByteArrayOutputStream binaryOutputStream = new ByteArrayOutputStream();
        // JPEG at quality 80 drops any transparency in the source.
        scaledSrc.compress(Bitmap.CompressFormat.JPEG, 80, binaryOutputStream);
        // Flag 0 is Base64.DEFAULT, which wraps the output into lines.
        return Base64.encodeToString(binaryOutputStream.toByteArray(), 0);
    }

    public ScaleAndEncodeFunction(ImageUploader uploader, Bitmap bitmap) {
        this.uploader = uploader;
        this.bitmap = bitmap;
    }
}
