/*
 * Draws a solid inner oval and a dashed outer oval through one shared transform matrix and lets
 * the user reshape them by touch. One finger adds a clamped translation to the matrix; two fingers
 * rotate it about the mapped center and resize the inner rect by the change in finger separation,
 * and the outer rect is then rebuilt around it. Every geometry change ends in transformPoints,
 * directly or through updatePoints, which maps the rects' axis midpoints through the matrix for
 * the getters and calls the listener's onDismiss. onLayout must run before touches, since it sets
 * the inner rect, the size bound and the drag limits.
 */
package com.camera.photoeditor.edit.ui.blur.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bitmap.ScreenMetrics;

public class CircleGuidesView extends GuidesView {
  /**
   * A quarter of the screen width, fixed when the class loads; it is the starting gap between the
   * inner and outer ovals.
   */
  public static final int defaultTransition = ScreenMetrics.screenWidth / 4;

  /**
   * Scratch buffer for Matrix.getValues, reused by every computeRotation call.
   */
  public final float[] matrixValues = new float[9];

  /**
   * Center of the inner rect after the transform; two-finger rotation pivots here.
   */
  public float[] mappedCenter = new float[2];
  public final float[] centerPoint = new float[2];
  /**
   * Axis midpoints of the inner rect before the transform, as x,y pairs; the outOval and inOval
   * arrays below hold the mapped versions.
   */
  public final float[] innerRectPoints = new float[8];
  public final float[] outerRectPoints = new float[8];

  public final float[] inOvalAxisPoints = new float[8];
  public final float[] outOvalAxisPoints = new float[8];

  /**
   * Outer ring gap in pixels, read by updateOuterRect on each layout and pinch.
   */
  public float transitionSize;

  /**
   * diagonal caps the inner rect's width and height during a pinch, and radius, half the larger
   * side, is the base for percent conversions; for a 1080x1920 view they are about 2202 and 960.
   */
  public int diagonal;
  public int radius;

  /**
   * Pointer ids are fixed at 0 for the first finger and 1 for the second, -1 once lifted, and are
   * passed straight to getX/getY as indices.
   */
  public int firstPointerId;
  public int secondPointerId;

  /**
   * Finger positions from the previous event, overwritten after each move so every step works on
   * the change since the last event.
   */
  public float touchStartX;
  public float touchStartY;
  public float secondTouchStartX;
  public float secondTouchStartY;
  /**
   * Distance between the two fingers' previous positions, measured along the ovals' rotated x and
   * y axes.
   */
  public float widthDelta;
  public float heightDelta;
  /**
   * Total translation posted to the matrix, kept within plus or minus maxOffsetX and maxOffsetY.
   */
  public float offsetX;
  public float offsetY;

  public float maxOffsetX;
  public float maxOffsetY;

  public Paint solidPaint;
  public Paint dashPaint;
  public RectF outerRect;
  public RectF innerRect;
  /**
   * Only the first layout seeds the inner rect, so the layout from setTransitionSize keeps the
   * size the user pinched.
   */
  public boolean firstLayout = true;

  /**
   * Accumulates every translation and rotation from gestures; nothing here resets it.
   */
  public Matrix transform = new Matrix();

  public CircleGuidesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Both paints stroke in white with alpha 0xe6 at 2dp; the dashed one alternates 7dp dashes and
    // 7dp gaps.
    solidPaint = new Paint();
    outerRect = new RectF();
    innerRect = new RectF();
    transitionSize = defaultTransition;

    solidPaint.setStyle(Paint.Style.STROKE);
    solidPaint.setColor(0xe6ffffff);
    solidPaint.setAntiAlias(true);
    solidPaint.setStrokeWidth(ScreenMetrics.dpToPx(2.0F));

    dashPaint = new Paint();
    dashPaint.setStyle(Paint.Style.STROKE);
    dashPaint.setColor(0xe6ffffff);
    dashPaint.setPathEffect(
        new DashPathEffect(
            new float[]{ScreenMetrics.dpToPx(7.0F), ScreenMetrics.dpToPx(7.0F)}, 0));
    dashPaint.setStrokeWidth(ScreenMetrics.dpToPx(2.0F));
    dashPaint.setAntiAlias(true);
  }

  public CircleGuidesView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  // Rotation angle of the matrix in degrees, negated.
  public final float computeRotation(@NonNull Matrix matrix) {
    // With only rotations and translations posted, MSCALE_X is cos θ and MSKEW_X is -sin θ, so
    // atan2 gives -θ and the result is θ itself; after postRotate(30) it returns 30.
    matrix.getValues(matrixValues);
    float rotation =
        (float) -Math.toDegrees(Math.atan2(matrixValues[Matrix.MSKEW_X], matrixValues[Matrix.MSCALE_X]));
    return rotation;
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    int w = getWidth();
    int h = getHeight();

    // The int squares and sum are taken before the square root.
    diagonal = (int) Math.sqrt(h * h + w * w);
    radius = Math.max(w, h) / 2;

    if (firstLayout) {
      firstLayout = false;
      // Centered square inset by the transition size on every side.
      float minSize = Math.min(w - transitionSize * 2, h - transitionSize * 2);
      float widthOffset = (w - minSize - transitionSize * 2) / 2;
      float heightOffset = (h - minSize - transitionSize * 2) / 2;

      innerRect.left = (int) transitionSize + widthOffset;
      innerRect.right = (int) (widthOffset + transitionSize + minSize);
      innerRect.top = (int) transitionSize + heightOffset;
      innerRect.bottom = (int) (transitionSize + heightOffset + minSize);
    }

    // Rebuilt on every layout so a size from setTransitionSize takes effect.
    updateOuterRect(transitionSize);

    // Drag limit taken from the unmapped inner center to the right and bottom edges; in the
    // example above it is 540 and 960.
    maxOffsetX = w - innerRect.centerX();
    maxOffsetY = h - innerRect.centerY();

    updatePoints();
  }

  // Projects a point onto the x axis of the current rotation.
  public final float rotateX(float x, float y) {
    float rotation = computeRotation(transform);
    return (float)
        (x * Math.cos(Math.toRadians(rotation)) + y * Math.sin(Math.toRadians(rotation)));
  }

  // Projects a point onto the y axis of the current rotation.
  public final float rotateY(float x, float y) {
    float rotation = computeRotation(transform);
    return (float)
        (y * Math.cos(Math.toRadians(rotation)) - x * Math.sin(Math.toRadians(rotation)));
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // The first finger is always read at index 0.
        firstPointerId = 0;
        touchStartX = event.getX(0);
        touchStartY = event.getY(firstPointerId);
        invalidate();
        if (viewChangeListener != null) {
          viewChangeListener.onShow();
        }
        break;

      case MotionEvent.ACTION_UP:
        firstPointerId = -1;
        secondPointerId = -1;
        invalidate();
        if (viewChangeListener != null) {
          viewChangeListener.onHide();
        }
        break;

      case MotionEvent.ACTION_MOVE:
        // Two fingers rotate the matrix by the turn of the line between them, then grow or shrink
        // the inner rect by the change in their spacing along the ovals' own axes.
        if (event.getPointerCount() > 1) {
          if (firstPointerId != -1 && secondPointerId != -1) {
            float xTouch1 = event.getX(firstPointerId);
            float yTouch1 = event.getY(firstPointerId);
            float xTouch2 = event.getX(secondPointerId);
            float yTouch2 = event.getY(secondPointerId);

            float xStart1 = touchStartX;
            float yStart1 = touchStartY;
            float xStart2 = secondTouchStartX;
            float yStart2 = secondTouchStartY;

            // Previous spacing is measured with the rotation before this event's step is applied.
            float newStart1 = rotateX(xStart1, yStart1);
            float y1 = rotateY(xStart1, yStart1);

            float newStart2 = rotateX(xStart2, yStart2);
            float y2 = rotateY(xStart2, yStart2);

            widthDelta = Math.abs(newStart2 - newStart1);
            heightDelta = Math.abs(y2 - y1);

            xStart1 = touchStartX;
            yStart1 = touchStartY;
            xStart2 = secondTouchStartX;
            yStart2 = secondTouchStartY;

            // Both angles are of the line from the first finger to the second; their difference is
            // this event's rotation step.
            float angleStart =
                (float) Math.toDegrees((float) Math.atan2(yStart2 - yStart1, xStart2 - xStart1));
            float angleEnd =
                (float) Math.toDegrees((float) Math.atan2(yTouch2 - yTouch1, xTouch2 - xTouch1))
                    % 360;
            float delta = angleEnd - angleStart % 360;

            // Keep the rotation step within [-180, 180].
            if (delta < -180.0f) {
              delta += 360.0f;
            } else if (delta > 180.0f) {
              delta -= 360.0f;
            }

            // Rotating about the mapped center turns the ovals in place.
            transform.postRotate(delta, mappedCenter[0], mappedCenter[1]);
            transformPoints();

            // Refers to the same object as innerRect, not a copy; the width and height reads below
            // all happen before the edge writes, and each edge write reads only its own old value.
            RectF initialRect = innerRect;

            newStart1 = rotateX(xTouch1, yTouch1);
            y1 = rotateY(xTouch1, yTouch1);

            newStart2 = rotateX(xTouch2, yTouch2);
            y2 = rotateY(xTouch2, yTouch2);

            // Half the change in spacing goes to each side, cut to whole pixels; if the x spacing
            // grows from 200 to 260, deltaX is 30 and the width grows by 60.
            float deltaX = (int)((Math.abs(newStart2 - newStart1) - widthDelta) / 2);
            float deltaY = (int)((Math.abs(y2 - y1) - heightDelta) / 2);

            float newWidth = initialRect.width() + deltaX * 2;
            // Width and height are held between 30 and diagonal; a 40-wide rect with deltaX -10
            // would reach 20, so deltaX becomes -5 and the width lands on 30.
            if (newWidth < 30) {
              deltaX = (30 - initialRect.width()) / 2;
            }
            if (initialRect.width() + deltaX * 2 > diagonal) {
              deltaX = (diagonal - initialRect.width()) / 2;
            }
            float newHeight = initialRect.height() + deltaY * 2;
            if (newHeight < 30) {
              deltaY = (30 - initialRect.height()) / 2;
            }
            if (initialRect.height() + deltaY * 2 > diagonal) {
              deltaY = (diagonal - initialRect.height()) / 2;
            }

            // Edges move by equal amounts on opposite sides, so the center stays put apart from
            // truncation.
            innerRect.left = (int) (initialRect.left - deltaX);
            innerRect.right = (int) (initialRect.right + deltaX);
            innerRect.top = (int) (initialRect.top - deltaY);
            innerRect.bottom = (int) (initialRect.bottom + deltaY);

            updateOuterRect(transitionSize);
            updatePoints();

            touchStartX = xTouch1;
            touchStartY = yTouch1;
            secondTouchStartX = xTouch2;
            secondTouchStartY = yTouch2;
          }
        } else if (firstPointerId != -1) {
          // One finger translates by the movement since the last event, clamped so the running
          // offset stays within the drag limits.
          float x1 = event.getX(firstPointerId);
          float y1 = event.getY(firstPointerId);

          float xMove = x1 - touchStartX;
          float yMove = y1 - touchStartY;

          // Example: maxOffsetX 540, offsetX 500 and a move of 60 would reach 560, so the move
          // becomes 40 and offsetX stops at 540.
          if (Math.abs(offsetX + xMove) > maxOffsetX) {
            if (offsetX > 0) {
              xMove = maxOffsetX - offsetX;
            } else {
              xMove = -maxOffsetX - offsetX;
            }
          }

          if (Math.abs(offsetY + yMove) > maxOffsetY) {
            if (offsetY > 0) {
              yMove = maxOffsetY - offsetY;
            } else {
              yMove = -maxOffsetY - offsetY;
            }
          }

          // A move clamped to zero skips the matrix update and the listener call.
          if (xMove != 0 || yMove != 0) {
            offsetX += xMove;
            offsetY += yMove;
            transform.postTranslate(xMove, yMove);
            transformPoints();
          }

          touchStartX = x1;
          touchStartY = y1;
        }
        break;

      case MotionEvent.ACTION_POINTER_UP:
        // Only a lifted pointer at index 0 or 1 clears the matching id; lifting a third finger
        // changes nothing.
        int newPointerIndex = event.findPointerIndex(event.getPointerId(event.getActionIndex()));
        if (newPointerIndex == 1) {
          secondPointerId = -1;
        }
        if (newPointerIndex == 0) {
          firstPointerId = -1;
        }
        break;

      case MotionEvent.ACTION_POINTER_DOWN:
        // The second finger is taken to be index 1; its start position seeds the first two-finger
        // move.
        secondPointerId = 1;
        secondTouchStartX = event.getX(secondPointerId);
        secondTouchStartY = event.getY(secondPointerId);
        break;
    }

    // Every event redraws and is consumed, so the view keeps receiving the rest of the gesture.
    invalidate();

    return true;
  }

  public final void updatePoints() {
    // Must be called after either rect changes, since the mapped points and center are derived
    // from these unmapped values.
    centerPoint[0] = innerRect.centerX();
    centerPoint[1] = innerRect.centerY();

    fillAxisPoints(innerRectPoints, innerRect);
    fillAxisPoints(outerRectPoints, outerRect);

    transformPoints();
  }

  public final void updateOuterRect(float transition) {
    // The ring is thicker on the shorter axis in proportion to the aspect ratio, then held between
    // half and twice the transition; with a transition of 270 and a 540x1080 inner rect, xOffset
    // is 135 and yOffset 540, both already at the bounds.
    float xOffset = (int) (innerRect.width() / innerRect.height() * transition);
    float yOffset = (int) (innerRect.height() / innerRect.width() * transition);

    if (xOffset > transition * 2) {
      xOffset = transition * 2;
    }
    if (yOffset > transition * 2) {
      yOffset = transition * 2;
    }
    if (xOffset < transition / 2) {
      xOffset = transition / 2;
    }
    if (yOffset < transition / 2) {
      yOffset = transition / 2;
    }

    outerRect.left = (int) (innerRect.left - xOffset);
    outerRect.right = (int) (innerRect.right + xOffset);
    outerRect.top = (int) (innerRect.top - yOffset);
    outerRect.bottom = (int) (innerRect.bottom + yOffset);
  }

  // Top, bottom, left and right midpoints of the rect.
  public final void fillAxisPoints(float[] points, RectF rect) {
    points[0] = rect.centerX();
    points[1] = rect.top;
    points[2] = rect.centerX();
    points[3] = rect.bottom;
    points[4] = rect.left;
    points[5] = rect.centerY();
    points[6] = rect.right;
    points[7] = rect.centerY();
  }

  public final void transformPoints() {
    // Uses the same matrix as onDraw, so the exported points lie on the drawn ovals.
    transform.mapPoints(mappedCenter, centerPoint);
    transform.mapPoints(inOvalAxisPoints, innerRectPoints);
    transform.mapPoints(outOvalAxisPoints, outerRectPoints);

    if (viewChangeListener != null) {
      viewChangeListener.onDismiss();
    }
  }

  @Override
  public int getDefaultTransitionProgress() {
    // Example: a default of 270 over a radius of 960 gives 28, and setTransitionSize(28) maps back
    // to 268 pixels through integer division.
    return (int) (defaultTransition * 1.0 / radius * 100);
  }

  public float[] getInOvalAxisPoints() {
    return inOvalAxisPoints;
  }

  public float[] getOutOvalAxisPoints() {
    return outOvalAxisPoints;
  }

  @Override
  public void onDraw(Canvas canvas) {
    // concat adds the transform to the canvas's own matrix, so the rects are drawn in their
    // unrotated coordinates.
    canvas.concat(transform);
    canvas.drawOval(innerRect, solidPaint);
    canvas.drawOval(outerRect, dashPaint);
  }

  public void setTransitionSize(int size) {
    // Integer percent of radius; before the first layout radius is 0, so the size becomes 0.
    // requestLayout makes onLayout rebuild the outer rect with it.
    transitionSize = (radius * size) / 100;
    requestLayout();
  }
}
