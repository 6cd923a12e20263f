/*
 * Holds a bitmap plus the stretch insets used to draw it as a patch, and reports its size and
 * content box through PatchSource. The content box lies inside the first and second entries of
 * stretchX and stretchY, and width and height fall back to the bitmap's own size unless a fixed
 * size was set.
 */
package app.edit.frame;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.nio.ByteBuffer;

import app.helpers.AppHelpers;

public class NinePatchChunk implements PatchSource {
    public int[] stretchX;
    public int[] stretchY;
    public int[] contentPadding;
    public Bitmap bitmap;
    public Rect bounds;
    public int anchor;
    public float fixedHeight;
    public float fixedWidth;

    // A valid count is non-zero and even.
    public static void validateStretch(final int count) {
        if (count == 0 || (count & 1) != 0) {
            throw new RuntimeException(AppHelpers.concatInt("invalid nine-patch: ", count));
        }
    }

    /**
     * Fills the whole array from the buffer's current position in the buffer's byte order,
     * advancing 4 bytes per element; too few remaining bytes raise a BufferUnderflowException.
     */
    public static void readInts(final int[] array, final ByteBuffer byteBuffer) {
        for (int intToRead = array.length, i = 0; i < intToRead; ++i) {
            array[i] = byteBuffer.getInt();
        }
    }

    @Override
    public float getContentRight() {
        // stretchX[1] is an inset from the right edge: width 100 with stretchX {10, 20} gives
        // content from 10 to 80.
        return this.getWidth() - this.stretchX[1];
    }

    @Override
    public float getContentLeft() {
        return this.stretchX[0];
    }

    @Override
    public float getContentTop() {
        return this.stretchY[0];
    }

    @Override
    public float getContentBottom() {
        return this.getHeight() - this.stretchY[1];
    }

    @Override
    public Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    public float getHeight() {
        float result;
        // 0 means no fixed size, and in that case bitmap must be non-null.
        if (this.fixedHeight == 0.0f) {
            result = this.bitmap.getHeight();
        } else {
            result = this.fixedHeight;
        }

        return result;
    }

    @Override
    public float getWidth() {
        float result;
        if (this.fixedWidth == 0.0f) {
            result = this.bitmap.getWidth();
        } else {
            result = this.fixedWidth;
        }

        return result;
    }

    public NinePatchChunk() {
        this.bounds = new Rect();
        this.anchor = -1;
        new Rect();
        this.fixedHeight = 0.0f;
        this.fixedWidth = 0.0f;
    }
}
