/*
 * Runs bitmap filters on the GL thread and computes quad vertex coordinates that place a source
 * image inside a destination area. processSync and processAsync send work to the GlThreadContext.
 * applyCenter and applyFitCenter reset the coordinates to GlProgram.QUAD_COORDS, place the source
 * rectangle, map it through a Matrix and then pull the quad's edges inward by each margin's
 * fraction of the destination size.
 */
package app.camera.frame;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import app.helpers.AppHelpers;

import java.util.concurrent.Executor;

public class TextureCoordinateMapper {
    /**
     * Scratch rectangle that every applyCenter and applyFitCenter call overwrites.
     */
    public static RectF scratchRect = new RectF();

    /**
     * The task writes its result into the one-slot array, and the slot is read right after
     * runOnGlThread returns; if it was not filled by then, null is returned.
     */
    public static Bitmap processSync(Bitmap bitmap, GLFramebufferFilter filter) {
        Bitmap[] bitmapArr = new Bitmap[1];
        GlThreadContext.getInstance().runOnGlThread(new SyncProcessTask(bitmap, filter, bitmapArr));
        return bitmapArr[0];
    }

    /**
     * Posts the work to the GL thread's handler and returns at once; the result goes to the
     * callback through the given executor.
     */
    public static void processAsync(Bitmap bitmap, GLFramebufferFilter gLFramebufferFilter, Executor executor, CancelableBitmapCallback cancelableBitmapCallback) {
        GlThreadContext.getInstance().handler.post(new ProcessTask(cancelableBitmapCallback, bitmap, gLFramebufferFilter, executor));
    }

    /**
     * Places the source at its own size, centered in the destination. For example, src 100x50 in
     * dst 200x100 gives the rect (50,25,150,75), so every edge ratio is 0.25. coords needs at
     * least eight entries, and a destination size of zero makes the ratios non-finite.
     */
    public static void applyCenter(int srcWidth, int srcHeight, int dstWidth, int dstHeight, Matrix matrix, float[] coords) {
        System.arraycopy(GlProgram.QUAD_COORDS, 0, coords, 0, coords.length);
        // Identical sizes with an identity matrix need no change, so the plain quad is kept.
        if (matrix.isIdentity() && srcWidth == dstWidth && srcHeight == dstHeight) {
            return;
        }
        float dstW = dstWidth;
        float srcW = srcWidth;
        float dstH = dstHeight;
        float srcH = srcHeight;
        // 按原尺寸居中放置
        scratchRect.set((dstW - srcW) / 2.0F, (dstH - srcH) / 2.0F, (srcW + dstW) / 2.0F, (srcH + dstH) / 2.0F);
        matrix.mapRect(scratchRect);
        // The original corners are captured before any pass, so every pass interpolates between
        // unmodified corners while adjusting the current values.
        float x0 = coords[0];
        float y0 = coords[1];
        float x1 = coords[2];
        float y1 = coords[3];
        float x2 = coords[4];
        float y2 = coords[5];
        float x3 = coords[6];
        float y3 = coords[7];
        RectF rect = scratchRect;
        // Corners 0 and 2 form one side and corners 1 and 3 the other; the top pass moves corners
        // 2 and 3, and the bottom pass moves corners 0 and 1.
        float leftRatio = rect.left / dstW;
        coords[0] = AppHelpers.scaleOffset(x1, x0, leftRatio, coords[0]);
        coords[1] = AppHelpers.scaleOffset(y1, y0, leftRatio, coords[1]);
        coords[4] = AppHelpers.scaleOffset(x3, x2, leftRatio, coords[4]);
        coords[5] = AppHelpers.scaleOffset(y3, y2, leftRatio, coords[5]);
        float rightRatio = (dstW - rect.right) / dstW;
        coords[2] = AppHelpers.scaleOffset(x0, x1, rightRatio, coords[2]);
        coords[3] = AppHelpers.scaleOffset(y0, y1, rightRatio, coords[3]);
        coords[6] = AppHelpers.scaleOffset(x2, x3, rightRatio, coords[6]);
        coords[7] = AppHelpers.scaleOffset(y2, y3, rightRatio, coords[7]);
        float topRatio = rect.top / dstH;
        coords[4] = AppHelpers.scaleOffset(x0, x2, topRatio, coords[4]);
        coords[5] = AppHelpers.scaleOffset(y0, y2, topRatio, coords[5]);
        coords[6] = AppHelpers.scaleOffset(x1, x3, topRatio, coords[6]);
        coords[7] = AppHelpers.scaleOffset(y1, y3, topRatio, coords[7]);
        float bottomRatio = (dstH - rect.bottom) / dstH;
        coords[0] = AppHelpers.scaleOffset(x2, x0, bottomRatio, coords[0]);
        coords[1] = AppHelpers.scaleOffset(y2, y0, bottomRatio, coords[1]);
        coords[2] = AppHelpers.scaleOffset(x3, x1, bottomRatio, coords[2]);
        coords[3] = AppHelpers.scaleOffset(y3, y1, bottomRatio, coords[3]);
    }

    /**
     * Scales the source by the smaller of the two ratios and centers it. For example, src 100x100
     * in dst 200x100 gives scale min(2,1)=1 and the rect (50,0,150,100): left and right are 0.25,
     * top and bottom are 0. Same aspect ratio gives all zeros.
     */
    public static void applyFitCenter(int srcWidth, int srcHeight, int dstWidth, int dstHeight, Matrix matrix, float[] coords) {
        System.arraycopy(GlProgram.QUAD_COORDS, 0, coords, 0, coords.length);
        if (matrix.isIdentity() && srcWidth == dstWidth && srcHeight == dstHeight) {
            return;
        }
        float dstW = dstWidth;
        float srcW = srcWidth;
        float dstH = dstHeight;
        float srcH = srcHeight;
        // 按较小比例缩放后居中放置
        float scale = Math.min(dstW / srcW, dstH / srcH);
        float scaledW = srcW * scale;
        float scaledH = srcH * scale;
        scratchRect.set((dstW - scaledW) / 2.0F, (dstH - scaledH) / 2.0F, (scaledW + dstW) / 2.0F, (scaledH + dstH) / 2.0F);
        matrix.mapRect(scratchRect);
        float x0 = coords[0];
        float y0 = coords[1];
        float x1 = coords[2];
        float y1 = coords[3];
        float x2 = coords[4];
        float y2 = coords[5];
        float x3 = coords[6];
        float y3 = coords[7];
        RectF rect = scratchRect;
        float leftRatio = rect.left / dstW;
        coords[0] = AppHelpers.scaleOffset(x1, x0, leftRatio, coords[0]);
        coords[1] = AppHelpers.scaleOffset(y1, y0, leftRatio, coords[1]);
        coords[4] = AppHelpers.scaleOffset(x3, x2, leftRatio, coords[4]);
        coords[5] = AppHelpers.scaleOffset(y3, y2, leftRatio, coords[5]);
        float rightRatio = (dstW - rect.right) / dstW;
        coords[2] = AppHelpers.scaleOffset(x0, x1, rightRatio, coords[2]);
        coords[3] = AppHelpers.scaleOffset(y0, y1, rightRatio, coords[3]);
        coords[6] = AppHelpers.scaleOffset(x2, x3, rightRatio, coords[6]);
        coords[7] = AppHelpers.scaleOffset(y2, y3, rightRatio, coords[7]);
        float topRatio = rect.top / dstH;
        coords[4] = AppHelpers.scaleOffset(x0, x2, topRatio, coords[4]);
        coords[5] = AppHelpers.scaleOffset(y0, y2, topRatio, coords[5]);
        coords[6] = AppHelpers.scaleOffset(x1, x3, topRatio, coords[6]);
        coords[7] = AppHelpers.scaleOffset(y1, y3, topRatio, coords[7]);
        float bottomRatio = (dstH - rect.bottom) / dstH;
        coords[0] = AppHelpers.scaleOffset(x2, x0, bottomRatio, coords[0]);
        coords[1] = AppHelpers.scaleOffset(y2, y0, bottomRatio, coords[1]);
        coords[2] = AppHelpers.scaleOffset(x3, x1, bottomRatio, coords[2]);
        coords[3] = AppHelpers.scaleOffset(y3, y1, bottomRatio, coords[3]);
    }

    /**
     * Callback whose isCanceled is checked when delivery runs; a true result skips onBitmap.
     */
    public interface CancelableBitmapCallback {
        Boolean isCanceled();

        void onBitmap(Bitmap bitmap);
    }
}
