/*
 * Draws two clear lines and two transition lines across a band centered on the view, all through
 * one transform matrix, and lets the user move them by touch. One finger translates the matrix
 * within half the view size; with two fingers the band rotates about its pivot and its clear lines
 * move apart or together through spanOffset. onDraw builds the line endpoints, maps them through
 * the matrix into the arrays the getters return, draws them and then calls the listener's
 * onDismiss. onLayout resets the center, pivot and band offsets from the view size, while the
 * matrix and drag offsets keep their values.
 */
package com.camera.photoeditor.edit.ui.blur.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bitmap.ScreenMetrics;

public class LineGuidesView extends GuidesView {
  /**
   * Accumulates rotation and translation from gestures and becomes the canvas matrix in onDraw.
   */
  public Matrix transform = new Matrix();

  /**
   * translating is set on the first finger down and scaling on a second finger down; each turns
   * the other off.
   */
  public boolean translating = false;
  public boolean scaling = false;
  public Paint primaryPaint;
  public Paint secondaryPaint;
  /**
   * Gap in pixels between each clear line and its transition line, set to lineOffset on layout and
   * by setTransitionSize.
   */
  public int strokeOffset = 0;
  /**
   * centerPoint is the unmapped view center and the middle of the band; pivot is its mapped
   * position, the center of rotation.
   */
  public float[] centerPoint = new float[2];
  public float[] pivot = new float[2];
  public int maxRadius;
  /**
   * lineOffset is the half-height of the clear band from onLayout, and spanOffset is the pinch
   * adjustment added to it.
   */
  public float lineOffset;
  public float lastSpan = 0;
  public float spanOffset = 0;
  public float maxTransition;

  public final float[] matrixValues = new float[9];

  public float offsetX = 0;
  public float offsetY = 0;
  /**
   * Mapped endpoints of the two clear lines and the two transition lines, as four x,y pairs each;
   * the Coords arrays hold the same points before mapping.
   */
  public float[] clearLinePoints = new float[8];
  public float[] transitionLinePoints = new float[8];
  public float[] clearLineCoords = new float[8];
  public float[] transitionLineCoords = new float[8];
  /**
   * Previous position of the index-0 pointer, used for dragging.
   */
  public float lastMoveX;
  public float lastMoveY;
  public int firstPointerIndex = -1;
  public int secondPointerIndex = -1;
  /**
   * lastTouch holds the second finger's previous position and prevTouch the first's, once a
   * two-finger move has run.
   */
  public float lastTouchX;
  public float lastTouchY;
  public float prevTouchX;
  public float prevTouchY;
  public float angleDelta;
  public boolean firstMove;

  /**
   * Both paints are white at alpha 230 with a 2dp stroke; the primary one draws 7dp dashes with
   * 7dp gaps.
   */
  public LineGuidesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    primaryPaint = new Paint();
    primaryPaint.setColor(0xffffffff);
    primaryPaint.setAlpha(230);
    primaryPaint.setStrokeWidth(ScreenMetrics.dpToPx(2.0F));
    primaryPaint.setAntiAlias(true);
    primaryPaint.setDither(true);
    primaryPaint.setPathEffect(
        new DashPathEffect(
            new float[] {ScreenMetrics.dpToPx(7.0F), ScreenMetrics.dpToPx(7.0F)}, 0));

    secondaryPaint = new Paint();
    secondaryPaint.setColor(0xffffffff);
    secondaryPaint.setAlpha(230);
    secondaryPaint.setStrokeWidth(ScreenMetrics.dpToPx(2.0F));
    secondaryPaint.setAntiAlias(true);
    secondaryPaint.setDither(true);

    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }

  public LineGuidesView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  // Half the distance between two points in the rotated frame.
  public final float computeSpan(float x1, float y1, float x2, float y2) {
    // Rotation keeps distances, so this is half the plain distance between the points; fingers 300
    // pixels apart give 150.
    float left = rotateX(x1, y1);
    float top = rotateY(x1, y1);

    float rightRot = rotateX(x2, y2);
    float bottomRot = rotateY(x2, y2);

    float span = (float)
        Math.sqrt(Math.pow(rightRot - left, 2) + Math.pow(bottomRot - top, 2));

    span /= 2;

    return span;
  }

  // Rotation angle of the matrix in degrees, negated.
  public float computeRotation(@NonNull Matrix matrix) {
    // Same derivation as in the circle guides: with only rotations and translations posted, this
    // returns the posted angle itself.
    matrix.getValues(matrixValues);
    float rotation =
        (float) -Math.toDegrees(Math.atan2(matrixValues[Matrix.MSKEW_X], matrixValues[Matrix.MSCALE_X]));
    return rotation;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        prevTouchX = event.getX();
        prevTouchY = event.getY();

        lastMoveX = event.getX();
        lastMoveY = event.getY();

        // The pointer with id at index 0 is itself at index 0, so this stores 0.
        firstPointerIndex = event.findPointerIndex(event.getPointerId(0));

        // firstMove makes the first two-finger move only record positions and not rotate.
        angleDelta = 0;
        firstMove = true;

        translating = true;
        scaling = false;

        invalidate();
        if (viewChangeListener != null) {
          viewChangeListener.onShow();
        }
        break;

      case MotionEvent.ACTION_UP:
        firstPointerIndex = -1;
        invalidate();
        if (viewChangeListener != null) {
          viewChangeListener.onHide();
        }
        break;

      case MotionEvent.ACTION_MOVE:
        // Rotation runs only when both pointer indices are set and the event still holds the
        // second index.
        if (firstPointerIndex != -1
            && secondPointerIndex != -1
            && event.getPointerCount() > secondPointerIndex) {
          float xTouch1 = event.getX(firstPointerIndex);
          float yTouch1 = event.getY(firstPointerIndex);
          float xTouch2 = event.getX(secondPointerIndex);
          float yTouch2 = event.getY(secondPointerIndex);

          float angleStart;
          float delta;
          // At pointer down lastTouch held the first finger's position, so the first move only
          // seeds both previous positions with real finger coordinates.
          if (firstMove) {
            angleDelta = 0;
            delta = 0;
            firstMove = false;
          } else {
            float xStart1 = lastTouchX;
            float yStart1 = lastTouchY;
            float xStart2 = prevTouchX;
            float yStart2 = prevTouchY;

            // Both angles are of the line from the first finger to the second; a previous 170 and
            // a current -170 give -340, wrapped to +20.
            angleStart =
                (float) Math.toDegrees((float) Math.atan2(yStart1 - yStart2, xStart1 - xStart2));
            float angleEnd =
                (float) Math.toDegrees((float) Math.atan2(yTouch2 - yTouch1, xTouch2 - xTouch1)) % 360;
            delta = angleEnd - angleStart % 360;

            // Keep the rotation step within [-180, 180].
            if (delta < -180.0f) {
              delta += 360.0f;
            } else if (delta > 180.0f) {
              delta -= 360.0f;
            }
            angleDelta = delta;
          }
          lastTouchX = xTouch2;
          lastTouchY = yTouch2;
          prevTouchX = xTouch1;
          prevTouchY = yTouch1;

          if (delta != 0) {
            // After rotating, the pivot is re-derived as the mapped position of the band center.
            transform.postRotate(delta, pivot[0], pivot[1]);

            transform.mapPoints(pivot, centerPoint);
          }
        }

        if (translating) {
          // Drag uses the index-0 pointer; the running offset stays within half the view, so with
          // width 1080, offsetX 500 and a move of 60, the move becomes 40 and offsetX stops at
          // 540.
          float yMove = event.getY() - lastMoveY;
          float xMove = event.getX() - lastMoveX;

          if (Math.abs(offsetX + xMove) >= getWidth() / 2f) {
            if (offsetX >= 0) {
              xMove = getWidth() / 2f - offsetX;
            } else {
              xMove = -offsetX - getWidth() / 2f;
            }
          }

          if (Math.abs(offsetY + yMove) >= getHeight() / 2f) {
            if (offsetY >= 0) {
              yMove = getHeight() / 2f - offsetY;
            } else {
              yMove = -offsetY - getHeight() / 2f;
            }
          }

          // Updated with the raw position even when clamped, so movement beyond the limit is
          // dropped and not stored up.
          lastMoveX = event.getX();
          lastMoveY = event.getY();

          if (xMove != 0 || yMove != 0) {
            offsetX += xMove;
            offsetY += yMove;
            transform.postTranslate(xMove, yMove);
          }
        }

        if (scaling && event.getPointerCount() > 1) {
          computeRotation(transform);
          float currentSpan =
              computeSpan(event.getX(0), event.getY(0), event.getX(1), event.getY(1));

          // Each step adds the change in half-spacing since the last step; if the sum with
          // lineOffset drops to zero or below, spanOffset is set to -lineOffset and the clear
          // lines meet at the center, e.g. lineOffset 320 with spanOffset reaching -340 gives
          // -320.
          spanOffset += (currentSpan - lastSpan);

          if (lineOffset + spanOffset <= 0) {
            spanOffset = -lineOffset;
          }

          if (maxTransition + spanOffset >= getHeight() * 2 / 3f) {
            spanOffset = maxTransition;
          }

          // Baseline for the next step, taken from the same positions just measured.
          lastSpan = computeSpan(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        }

        invalidate();

        break;

      case MotionEvent.ACTION_POINTER_UP:
        // Any finger lifting stops rotation; lifting pointer id 0 or 1 also ends the pinch.
        secondPointerIndex = -1;
        if (event.getPointerId(event.getActionIndex()) == 1
            || event.getPointerId(event.getActionIndex()) == 0) {
          scaling = false;
        }
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        // Records the index-0 position; the first move then overwrites it with the second
        // finger's.
        lastTouchX = event.getX();
        lastTouchY = event.getY();
        secondPointerIndex = event.findPointerIndex(event.getPointerId(event.getActionIndex()));

        angleDelta = 0;
        firstMove = true;

        translating = false;
        scaling = true;

        computeRotation(transform);
        // Baseline spacing, so the first pinch step adds only the change from here.
        lastSpan = computeSpan(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        break;
    }
    // All events are consumed; only down, up and move redraw.
    return true;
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

  public float[] getClearLinePoints() {
    return clearLinePoints;
  }

  @Override
  public int getDefaultTransitionProgress() {
    // Example: h 1920 and w 1080 give lineOffset 320 and maxRadius 960, so 33.
    return (int) (lineOffset / maxRadius * 100);
  }

  public float[] getTransitionLinePoints() {
    return transitionLinePoints;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // With centerY 960, lineOffset 320 and no pinch or stroke change, the clear lines sit at 640
    // and 1280 and the transition lines at 320 and 1600.
    float topClear = centerPoint[1] - lineOffset - spanOffset;
    float bottomClear = centerPoint[1] + lineOffset + spanOffset;
    float topBlur = topClear - strokeOffset;
    float bottomBlur = bottomClear + strokeOffset;

    // Lines run from -2w to 3w, well past both edges, so after rotation and translation they still
    // reach across the view.
    clearLineCoords[0] = -getWidth() * 2;
    clearLineCoords[1] = topClear;
    clearLineCoords[2] = getWidth() * 3;
    clearLineCoords[3] = topClear;
    clearLineCoords[4] = -getWidth() * 2;
    clearLineCoords[5] = bottomClear;
    clearLineCoords[6] = getWidth() * 3;
    clearLineCoords[7] = bottomClear;

    transitionLineCoords[0] = -getWidth() * 2;
    transitionLineCoords[1] = topBlur;
    transitionLineCoords[2] = getWidth() * 3;
    transitionLineCoords[3] = topBlur;
    transitionLineCoords[4] = -getWidth() * 2;
    transitionLineCoords[5] = bottomBlur;
    transitionLineCoords[6] = getWidth() * 3;
    transitionLineCoords[7] = bottomBlur;

    // Mapped with the same matrix the canvas uses, so the exported points lie on the drawn lines:
    // top line first, then bottom, two endpoints each.
    transform.mapPoints(clearLinePoints, clearLineCoords);
    transform.mapPoints(transitionLinePoints, transitionLineCoords);

    // setMatrix replaces the canvas's matrix with the transform.
    canvas.setMatrix(transform);

    // Outer transition lines use the dashed primary paint, inner clear lines the solid secondary
    // one.
    canvas.drawLine(-getWidth() * 2, topBlur, getWidth() * 3, topBlur, primaryPaint);
    canvas.drawLine(-getWidth() * 2, topClear, getWidth() * 3, topClear, secondaryPaint);
    canvas.drawLine(-getWidth() * 2, bottomClear, getWidth() * 3, bottomClear, secondaryPaint);
    canvas.drawLine(-getWidth() * 2, bottomBlur, getWidth() * 3, bottomBlur, primaryPaint);

    // The listener is called after every draw.
    if (viewChangeListener != null) {
      viewChangeListener.onDismiss();
    }
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    int w = getWidth(), h = getHeight();
    maxRadius = Math.max(w, h) / 2;
    // h/3 and h/6 use integer division before widening to float.
    maxTransition = h / 3;

    lineOffset = h / 6;
    // The transition gap starts equal to the clear half-height, 320 for a 1920-high view.
    strokeOffset = (int) lineOffset;

    int cX = w / 2, cY = h / 2;
    centerPoint[0] = cX;
    centerPoint[1] = cY;
    pivot[0] = cX;
    pivot[1] = cY;
  }

  public void setTransitionSize(int size) {
    // Integer percent of maxRadius; 33 with a radius of 960 gives 316. onDraw reads strokeOffset
    // directly, so a redraw is enough.
    strokeOffset = (maxRadius * size) / 100;
    invalidate();
  }
}
