/*
 * ImageView that clips its image to a rounded rectangle or a circle. readAttributes reads the mode
 * and corner radius from XML and prepares a masking paint. onLayout builds a RoundRectShape sized
 * to the view. onDraw draws the image and then the shape with that paint, keeping only the pixels
 * inside the shape.
 */
package net.vallara.common.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Arrays;

import app.ui.attrs.AttrIds;

public class AcbShapedImageView extends AppCompatImageView {
    public Paint paint;

    // 1: round rect, 2: circle, other values: no shape
    public int shapeMode = 0;
    /**
     * Corner radius in pixels; in circle mode, onLayout replaces it with half the shorter side.
     */
    public float radius = 0;

    public Shape shape;

    public AcbShapedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public AcbShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public final void readAttributes(AttributeSet attrs) {
        // A hardware layer gives the view its own offscreen buffer, so the mask affects only this
        // view's pixels and not what lies behind it.
        this.setLayerType(LAYER_TYPE_HARDWARE, null);
        if (attrs != null) {
            TypedArray attributeArray = getContext().obtainStyledAttributes(attrs, AttrIds.SHAPED_IMAGE_VIEW);
            shapeMode = attributeArray.getInt(1, 0);
            radius = attributeArray.getDimension(0, 0);

            attributeArray.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(0xFF000000);
        // DST_IN keeps the already drawn image only where the opaque shape is painted, so pixels
        // outside the shape become transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    public void onDraw(Canvas canvas) {
        int saveCount = canvas.getSaveCount();
        canvas.save();

        super.onDraw(canvas);

        // Other modes, or no shape built yet because no changed layout has happened, leave the
        // image unclipped.
        if (((shapeMode == 2) || (shapeMode == 1)) && shape != null) {
            shape.draw(canvas, paint);
        }

        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            if (shapeMode == 2) {
                // For example, a 100×100 view gets radius 50, a full circle, while a 120×80 view
                // gets radius 40, giving rounded ends.
                radius = Math.min(getWidth(), getHeight()) / 2f;
            }
            // The shape is built once with the radius at that time (rebuilt on each layout in
            // circle mode); later setRadius calls don't change its corners.
            if (shape == null || shapeMode == 2) {
                float[] values = new float[8];
                Arrays.fill(values, radius);
                shape = new RoundRectShape(values, null, null);
            }
            // The resize runs on every changed layout, so the shape's bounds always match the
            // view.
            shape.resize(getWidth(), getHeight());
        }
    }

    /**
     * The mode is only stored; no relayout or redraw is requested here.
     */
    public void setShapeMode(int mode) {
        shapeMode = mode;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
