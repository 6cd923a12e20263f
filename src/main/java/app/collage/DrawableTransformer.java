/*
 * Tracks where one drawable sits inside one collage cell through a Matrix it shares with its
 * caller. getMappedBounds maps the drawable's intrinsic-size rectangle through that matrix.
 * isInsideArea compares the mapped rectangle with the cell's min and max extents, and
 * animateInsideArea works out the shift that makes the rectangle reach those extents. That shift
 * is applied straight to the matrix, or run through a ValueAnimator when a view is given.
 * containsPoint tests a point against the cell polygon. The matrix passed to the constructor is
 * kept by reference, so changes made here show wherever that Matrix is used.
 */
package app.collage;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.Objects;

import app.collage.geometry.Bounds;
import app.collage.geometry.DoublePoint;
import app.collage.geometry.Segment;
import app.collage.path.ShapePath;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class DrawableTransformer {

    /**
     * Is never replaced after construction; setMatrix copies values into it rather than swapping
     * the object.
     */
    public final Matrix matrix;
    /**
     * Receives a copy of matrix from resetMatrix before animateInsideArea computes a shift.
     */
    public final Matrix tempMatrix;
    @NotNull
    public Rect bounds;
    @NotNull
    public Drawable drawable;

    public ShapePath area;

    /**
     * getMappedBounds reuses this one instance, so a returned rectangle is overwritten by the next
     * call.
     */
    public final RectF mappedBounds;
    public final PointF tempPoint;
    /**
     * Runs from 0 to 1 on a decelerating curve; its duration is set from animDuration on each
     * start.
     */
    public final ValueAnimator animator;

    /**
     * Is the animation length in milliseconds, 300 by default.
     */
    public int animDuration;

    /**
     * setMatrix resets both offsets to zero.
     */
    public float translateX;
    public float translateY;

    public final Matrix savedMatrix;

    // Ray casting: counts the polygon edges crossed between the point and a reference point just outside the polygon.
    public final boolean containsPoint(float x, float y) {
        ShapePath area = this.area;
        Objects.requireNonNull(area);
        // Vertices follow the order of area.points, and each new vertex forms a segment with the
        // one before it.
        ArrayList<DoublePoint> vertices = new ArrayList<>();
        ArrayList<Segment> segments = new ArrayList<>();
        Bounds cachedBounds = null;
        boolean first = true;

        for (PointF pix : area.points) {
            double pointX = pix.x;
            double pointY = pix.y;
            DoublePoint point = new DoublePoint(pointX, pointY);
            // The first point seeds all four extents, and later points only widen them.
            if (first) {
                cachedBounds = new Bounds();
                cachedBounds.maxX = pointX;
                cachedBounds.minX = pointX;
                cachedBounds.maxY = pointY;
                cachedBounds.minY = pointY;
                first = false;
            } else {
                if (cachedBounds == null) {
                    throw new NullPointerException();
                } else {
                    // Since minX never exceeds maxX, a value cannot be above the max and below the
                    // min at once, so else-if is enough.
                    if (pointX > cachedBounds.maxX) {
                        cachedBounds.maxX = pointX;
                    } else if (pointX < cachedBounds.minX) {
                        cachedBounds.minX = pointX;
                    }
                    if (pointY > cachedBounds.maxY) {
                        cachedBounds.maxY = pointY;
                    } else if (pointY < cachedBounds.minY) {
                        cachedBounds.minY = pointY;
                    }
                }
            }

            vertices.add(point);
            if (vertices.size() > 1) {
                segments.add(new Segment(vertices.get(vertices.size() - 2), point));
            }
        }

        // Fewer than three points cannot enclose anything, so a RuntimeException is thrown instead
        // of a result.
        if (vertices.size() < 3) {
            throw new RuntimeException("Polygon must have at least 3 points");
        }
        // Adds the side from the last vertex back to the first, so n points give n segments.
        segments.add(new Segment(vertices.get(vertices.size() - 1), vertices.get(0)));
        double px = (double) x;
        double py = (double) y;
        if (cachedBounds == null) {
            throw new NullPointerException();
        }
        double minX = cachedBounds.minX;
        // A point outside the polygon's bounding box returns false without any ray test.
        if (!(px < minX) && !(px > cachedBounds.maxX) && !(py < cachedBounds.minY) && !(py > cachedBounds.maxY)) {
            // The reference point sits a hair left of the box at its top edge. For a box spanning
            // x 0 to 100 and y 0 to 50, it is at (-0.00001, 0).
            double cachedX = minX - (cachedBounds.maxX - minX) / 1.0E7D;
            double cachedY = cachedBounds.minY;
            double yIntercept = Double.NaN;
            double dx = px - cachedX;
            boolean vertical;
            double gradient;
            // The ray is the line y = gradient * x + yIntercept through both points; dx is zero
            // only when the box has zero width, and then the ray is vertical.
            if (dx != 0.0D) {
                gradient = (py - cachedY) / dx;
                vertical = false;
                yIntercept = cachedY - gradient * cachedX;
            } else {
                gradient = Double.NaN;
                vertical = true;
            }

            int count = 0;
            for (Segment segment : segments) {
                boolean intersects;
                check: {
                    DoublePoint crossing;
                    if (!vertical && !segment.vertical) {
                        double segmentSlope = segment.slope;
                        double slopeDiff = gradient - segmentSlope;
                        // Parallel lines, with equal slopes, count as no crossing, even when they
                        // overlap.
                        if (slopeDiff == 0.0D) {
                            intersects = false;
                            break check;
                        }
                        double segmentIntercept = segment.intercept;
                        double crossX = (segmentIntercept - yIntercept) / slopeDiff;
                        crossing = new DoublePoint(crossX, segmentSlope * crossX + segmentIntercept);
                    } else if (vertical && !segment.vertical) {
                        // For a vertical ray, the crossing is the segment's line evaluated at the
                        // ray's x.
                        double crossY = segment.slope * cachedX + segment.intercept;
                        crossing = new DoublePoint(cachedX, crossY);
                    } else {
                        // When both the ray and the segment are vertical, nothing is counted.
                        if (vertical || !segment.vertical) {
                            intersects = false;
                            break check;
                        }
                        double crossX = segment.start.x;
                        crossing = new DoublePoint(crossX, gradient * crossX + yIntercept);
                    }

                    // A crossing counts only when it lies on the segment and inside the box
                    // spanned by the reference point and the tested point, that is, between them
                    // on the ray.
                    if (segment.containsPoint(crossing)) {
                        double rangeMaxX = cachedX > px ? cachedX : px;
                        double rangeMinX = cachedX < px ? cachedX : px;
                        double rangeMaxY = cachedY > py ? cachedY : py;
                        double rangeMinY = cachedY < py ? cachedY : py;
                        intersects = crossing.x >= rangeMinX && crossing.x <= rangeMaxX
                                && crossing.y >= rangeMinY && crossing.y <= rangeMaxY;
                    } else {
                        intersects = false;
                    }
                }

                if (intersects) {
                    ++count;
                }
            }

            // An odd number of crossings means inside: a point in a square crosses one side
            // between itself and the reference point, giving count 1 and true.
            if (count % 2 != 0) {
                return true;
            }
        }

        return false;
    }

    public final void animateInsideArea(@Nullable View view) {
        // Does nothing when the drawable already covers the cell's extents.
        if (this.isInsideArea()) {
            return;
        }
        // Copies the current matrix into tempMatrix before the shift is worked out.
        this.resetMatrix();
        RectF mappedBounds = this.getMappedBounds();
        float translateX;
        float translateY = 0.0F;
        // A gap on the left shifts the drawable left. Mapped left 10 with area minX 0 gives
        // translateX = -10. A shortfall on the right, checked later, overwrites that value.
        if (mappedBounds.left > this.area.minX()) {
            translateX = this.area.minX() - mappedBounds.left;
        } else {
            translateX = 0.0F;
        }

        if (mappedBounds.top > this.area.minY()) {
            translateY = this.area.minY() - mappedBounds.top;
        }

        if (mappedBounds.right < this.area.maxX()) {
            translateX = this.area.maxX() - mappedBounds.right;
        }

        if (mappedBounds.bottom < this.area.maxY()) {
            translateY = this.area.maxY() - mappedBounds.bottom;
        }

        if (view == null) {
            // With no view, the shift is applied at once without animation.
            this.matrix.postTranslate(translateX, translateY);
        } else {
            ValueAnimator valueAnimator = this.animator;
            // Ending the running animation and removing its listeners means only the new shift is
            // animated.
            valueAnimator.end();
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.addUpdateListener(new TranslateAnimatorListener(this, translateX, translateY, view));
            valueAnimator.setDuration((long) this.animDuration);
            valueAnimator.start();
        }
    }

    public final void setArea(@NotNull ShapePath area) {
        if (area == null) {
            Intrinsics.checkNotNullParameter(null, "area");
            throw null;
        } else {
            this.area = area;
        }
    }

    public final void setDrawable(@NotNull Drawable value) {
        if (value == null) {
            Intrinsics.checkNotNullParameter(null, "drawable");
            throw null;
        } else {
            this.drawable = value;
            // bounds follows the new drawable's intrinsic size, which Drawable reports as -1 when
            // it has none.
            this.bounds = new Rect(0, 0, this.getWidth(), this.getHeight());
            this.getWidth();
            this.getWidth();
            this.getHeight();
            this.getHeight();
        }
    }

    public final RectF getMappedBounds() {
        // mapRect writes the axis-aligned box of the transformed rectangle, so under rotation the
        // result is larger than the drawable itself.
        this.matrix.mapRect(this.mappedBounds, new RectF(this.bounds));
        return this.mappedBounds;
    }


    public DrawableTransformer(@NotNull Drawable drawable, @NotNull ShapePath area, @NotNull Matrix matrix) {
        if (drawable == null) {
            Intrinsics.checkNotNullParameter(null, "drawable");
            throw null;
        } else if (area == null) {
            Intrinsics.checkNotNullParameter(null, "area");
            throw null;
        } else {
            this.drawable = drawable;
            this.animDuration = 300;
            this.area = area;
            this.matrix = matrix;
            this.tempMatrix = new Matrix();
            int right = this.getWidth();
            int bottom = this.getHeight();
            this.bounds = new Rect(0, 0, right, bottom);
            this.getWidth();
            this.getWidth();
            this.getHeight();
            this.getHeight();
            this.mappedBounds = new RectF();
            // centre of the area; computed but not stored
            new PointF((this.area.minX() + this.area.maxX()) / 2.0F, (this.area.minY() + this.area.maxY()) / 2.0F);
            this.tempPoint = new PointF();
            // The animator produces a 0 to 1 progress fraction rather than pixel values.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
            Intrinsics.checkNotNullExpressionValue(valueAnimator, "ValueAnimator.ofFloat(0f, 1f)");
            this.animator = valueAnimator;
            this.animator.setInterpolator(new DecelerateInterpolator());
            this.savedMatrix = new Matrix();
        }
    }

    public final int getHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    public final int getWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    public final boolean isInsideArea() {
        RectF mappedBounds = this.getMappedBounds();
        // Is true when the mapped rectangle reaches or passes every side of the cell's bounding
        // box. For example, mapped bounds (-5, -5, 105, 105) over a cell spanning 0 to 100 give
        // true.
        return !(mappedBounds.left > this.area.minX()) && !(mappedBounds.top > this.area.minY())
                && !(mappedBounds.right < this.area.maxX()) && !(mappedBounds.bottom < this.area.maxY());
    }

    public final void resetMatrix() {
        this.tempMatrix.set(this.matrix);
    }

    public final void setMatrix(@Nullable Matrix matrix) {
        // Android's Matrix.set resets to identity when given null, and the drawable is then
        // snapped inside the cell without animation.
        this.matrix.set(matrix);
        this.animateInsideArea(null);
        this.translateX = 0.0F;
        this.translateY = 0.0F;
    }
}
