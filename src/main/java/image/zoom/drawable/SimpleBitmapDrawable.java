/*
 * Draws one Bitmap as a Drawable whose intrinsic and minimum sizes are the bitmap's pixel size,
 * read once at construction. One Paint, with filtering and dithering on, carries the alpha and
 * color filter to every draw.
 */
package image.zoom.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable that draws a bitmap, scaled to its bounds when they are not empty.
 */
public class SimpleBitmapDrawable
        extends Drawable
{

    public Paint mPaint;
    public Bitmap mBitmap;
    public int mWidth;
    public int mHeight;

    public SimpleBitmapDrawable(Bitmap bitmap)
    {
        super();

        mBitmap = bitmap;
        // A null bitmap throws here; the sizes are not updated if mBitmap is later replaced.
        mWidth = mBitmap.getWidth();
        mHeight = mBitmap.getHeight();

        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);
    }

    @Override
    public void draw(Canvas canvas)
    {
        // Draws nothing once the bitmap is null or recycled, while the reported sizes stay the
        // same.
        if (mBitmap != null && !mBitmap.isRecycled())
        {

            Rect bounds = getBounds();
            if (!bounds.isEmpty())
            {
                // A null source rect means the whole bitmap is drawn.
                canvas.drawBitmap(mBitmap, null, bounds, mPaint);
            }
            else
            {
                canvas.drawBitmap(mBitmap, 0.0f, 0.0f, mPaint);
            }
        }
    }

    @Override
    public int getIntrinsicHeight()
    {
        return mHeight;
    }

    @Override
    public int getIntrinsicWidth()
    {
        return mWidth;
    }

    @Override
    public int getMinimumHeight()
    {
        return mHeight;
    }

    @Override
    public int getMinimumWidth()
    {
        return mWidth;
    }

    @Override
    public void setAlpha(int alpha)
    {
        mPaint.setAlpha(alpha);
    }

    @Override
    public int getOpacity()
    {
        // Reported as translucent whatever the bitmap's own alpha.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setColorFilter(ColorFilter cf)
    {
        mPaint.setColorFilter(cf);
    }

}
