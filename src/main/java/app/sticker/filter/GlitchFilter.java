/*
 * Holds a glitch filter's type name, its list of image paths and a triple of integer intensities,
 * all set once in the constructor. decodeBitmap reads one image file into a Bitmap, and any
 * failure reaches the caller unchanged through rethrow.
 */
package app.sticker.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import kotlin.Triple;

import org.jetbrains.annotations.NotNull;

public final class GlitchFilter implements Filter {
    /**
     * Opens the file at path and decodes it with BitmapFactory, closing the stream before
     * returning. The result is null if the data cannot be decoded.
     */
    public final Bitmap decodeBitmap(String path) {
        try {
            Bitmap bitmap;
            try (FileInputStream fileInputStream = new FileInputStream(path)) {
                InputStream inputStream = (InputStream) fileInputStream;
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
            return bitmap;
        } catch (Throwable thrown) {
            // rethrow never returns; writing throw here lets the method end without a return
            // value.
            throw rethrow(thrown);
        }
    }

    @NotNull
    public final String type;

    @NotNull
    public final List<String> imagePaths;

    /**
     * Ordered as overall intensity, then X, then Y, as BrataNixParser builds it.
     */
    @NotNull
    public final Triple<Integer, Integer, Integer> intensities;

    public GlitchFilter(@NotNull String type, @NotNull List<String> imagePaths,
                        @NotNull Triple<Integer, Integer, Integer> intensities) {
        super();
        this.type = type;
        this.imagePaths = imagePaths;
        this.intensities = intensities;
    }

    @Override
    @NotNull
    public String toString() {
        return super.toString();
    }

    // passes checked exceptions on without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable object is what leaves.
        throw (T) thrown;
    }
}
