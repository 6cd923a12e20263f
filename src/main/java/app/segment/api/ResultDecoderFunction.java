/*
 * Builds an UploadResult from a JSON response that passed the status filter. It base64-decodes
 * data.result into a bitmap, reads the top-level time, and sets the flag when every pixel of the
 * bitmap is 0.
 */
package app.segment.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.util.Arrays;

import org.json.JSONObject;

public final class ResultDecoderFunction<T, R> implements io.reactivex.functions.Function<T, R> {
    @Override
    public final Object apply(Object input) {
        JSONObject data = (JSONObject) input;
        boolean alpha = false;
        JSONObject it = data.optJSONObject("data");
        // When data or result is absent, the decode below either throws, and the throw is caught,
        // or yields no bitmap. A result with a null bitmap is then passed on.
        String string = it != null ? it.optString("result") : null;
        // optLong returns 0 when time is missing or not numeric.
        long time = data.optLong("time");
        Bitmap bitmap = null;
        try {
            byte[] decode = Base64.decode(String.valueOf(string), Base64.DEFAULT);
            // decodeByteArray returns null for bytes it cannot decode, instead of throwing.
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            // Marks the bitmap as having an alpha channel, so that its transparent pixels are kept
            // when it is drawn.
            bitmap.setHasAlpha(true);

            int[] emptyRow = new int[bitmap.getWidth()];
            int rowPixels[] = new int[bitmap.getWidth()];
            for (int i = 0; i < emptyRow.length; i++)
                emptyRow[i] = 0;

            // true only when every row is fully transparent
            alpha = true;
            int row = 0;
            for (int height = bitmap.getHeight(); row < height; row++) {
                bitmap.getPixels(rowPixels, 0, bitmap.getWidth(), 0, row, bitmap.getWidth(), 1);
                // Rows are compared against all-zero ints, so only pixels of value 0 count as
                // empty. For example, in a 2×2 bitmap with one non-zero pixel in row 1, this loop
                // sets the flag to false at row 1.
                if (!Arrays.equals(emptyRow, rowPixels)) {
                    alpha = false;
                    break;
                }
            }
            // The scan from the bottom reaches the same answer as the scan from the top: it finds
            // a non-empty row exactly when the top scan did.
            for (int i = bitmap.getHeight() - 1; (i >= 0); i--) {
                bitmap.getPixels(rowPixels, 0, bitmap.getWidth(), 0, i, bitmap.getWidth(), 1);
                if (!Arrays.equals(emptyRow, rowPixels)) {
                    alpha = false;
                    break;
                }
            }
        }
        return new UploadResult(bitmap, time, alpha);
    }

    public final ImageUploader uploader;

    public ResultDecoderFunction(ImageUploader uploader) {
        this.uploader = uploader;
    }
}
