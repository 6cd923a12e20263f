/*
 * A photo-editor view that holds a list of quad shapes over a zoomable image, draws them, and
 * turns touch gestures into selection, moving, corner rotate-and-scale, edge stretching,
 * two-finger rotation and tap actions on the selected shape. Gestures reach the overridden
 * ImageViewTouch callbacks (onDown, onScroll, taps, onUp) and the separate RotateGestureDetector,
 * which both act on the shared selectedShape and its selectedHandles bits set by hitTest. Changes
 * are reported through two listener interfaces, and every geometry change ends in a redraw.
 * Panning the image moves all shapes with it, while pinch zoom scales only the selected shape.
 */
package com.camera.photoeditor.widget.shape;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.camera.photoeditor.utils.CacheBitmapUtils;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;
import java.util.List;

import app.collage3.TemplateDataManager;
import app.bitmap.PointGeometryKt;
import app.doodle.touch.RotateGestureDetector;
import app.shape.anim.PictureShape;
import app.shape.anim.QuadControl;
import app.shape.anim.ShapeAnimationUpdater;
import app.shape.anim.ShapeShowTask;
import app.shape.anim.StickerControls;

import org.jetbrains.annotations.NotNull;

public class ShapeContainerView extends ImageViewTouch {
    /**
     * Only one selection animation runs at a time; animateSelection and onDetachedFromWindow end
     * it, while onDown and onScroll cancel it, which restores the shape's vertices.
     */
    public ValueAnimator animator;
    /**
     * Pending work on both handlers is dropped whenever a shape is selected or all shapes are
     * removed, so queued tasks never outlive a selection change.
     */
    public Handler shapeHandler;
    public Handler postHandler;
    public boolean animationEnabled = false;
    public QuadControl selectedShape;
    public List<QuadControl> shapes = new ArrayList<>();
    /**
     * Shapes in this list are hidden and the list emptied on every applySelection, so it only
     * holds a selection until the next single-shape selection.
     */
    public List<QuadControl> selectedShapes = new ArrayList<>();
    public OnReshaperChangedListener changedListener;
    public ReshaperEventListener eventListener;
    /**
     * When true, onScroll skips its own redraw.
     */
    public boolean deferInvalidate = false;
    /**
     * Set when a touch-down selects a shape that was not selected before, so the matching
     * onSingleTapConfirmed ignores that tap instead of acting on it.
     */
    public boolean justSelected;
    /**
     * Reset on every down event; the first onScroll of a drag uses a zero delta and only later
     * events move the shape.
     */
    public boolean dragStarted;
    /**
     * While true, onDraw paints the tinted text overlay on the selected shape and suppresses the
     * hint; updateShapeData turns it off.
     */
    public boolean editMode = false;
    /**
     * Raised by applySelection and consumed by the next onDraw that posts the hint task.
     */
    public boolean showHint = false;
    /**
     * Despite the name, this is a rotation detector; init wires it to rotate the selected shape
     * about its centroid.
     */
    public RotateGestureDetector scaleDetector;

    public ShapeContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * New shapes go to the end of the list, so they are drawn last and found first by the top-down
     * search in findShapeAt. Selection passes replace=true, so adding a shape never raises the
     * hint.
     */
    public void addShape(QuadControl shape) {
        shapes.add(shape);
        applySelection(shape, true);
        postInvalidate();
    }

    public void transformShapes(Matrix matrix) {
        for (QuadControl shape : shapes) {
            // Each shape's vertex list is replaced with the mapped points, then one redraw and one
            // change notification cover the whole batch.
            shape.vertices = shape.transformPoints(matrix, shape.vertices);
        }
        postInvalidate();
        if (changedListener != null) {
            changedListener.onShapesChanged();
        }
    }

    public final void animateSelection(final QuadControl shape, float from, float to, int duration) {
        // Removing listeners before end() keeps the old animation's cancel handler from snapping
        // its shape back and stops its updater from writing one last frame.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.end();
        }

        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(new SineInterpolator());
        animator.setEvaluator(new ScaleEvaluator());

        // Snapshot of the shape's vertices taken before any animation frame, used both by the
        // updater and to restore the shape on cancel.
        final List<PointF> points = shape.copyVertices();
        animator.addUpdateListener(new ShapeAnimationUpdater(this, shape, points));

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // reset to previous
                shape.setVertices(points);

                if (changedListener != null)
                    changedListener.onShapeUpdated(shape, true);

                postInvalidate();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        animator.start();
    }

    public final void applySelection(QuadControl shape, boolean replace) {
        // Any multi-selection is hidden and discarded first, so after this call at most one shape
        // is marked as selected.
        if (!selectedShapes.isEmpty()) {
            for (QuadControl selectedShape : selectedShapes) {
                selectedShape.visible = false;
            }
            selectedShapes.clear();
        }
        QuadControl previouslySelected = selectedShape;
        // The previous shape is only hidden when it differs, so reselecting the same shape keeps
        // it visible throughout.
        if (previouslySelected != null && !previouslySelected.equals(shape)) {
            selectedShape.visible = false;
        }
        if (shape != null) {
            shape.visible = true;
            // removeCallbacksAndMessages(null) drops every pending runnable on both handlers,
            // including a hint task posted by onDraw.
            shapeHandler.removeCallbacksAndMessages(null);
            postHandler.removeCallbacksAndMessages(null);
        }
        postInvalidate();
        // The hint is requested only for user selections (replace=false), outside edit mode, and
        // never when the selection is cleared.
        if (!editMode && !replace && shape != null) {
            showHint = true;
        }
        selectedShape = shape;
        // The listener receives the new and previous selection; either may be null, such as when
        // clearing.
        if (eventListener != null) {
            eventListener.onSelectionChanged(shape, previouslySelected);
        }
    }

    public void updateShapeData(QuadControl shape, Path path, List<PointF> anchors,
                                boolean isTextShown, String text) {
        editMode = false;
        // Leaves edit mode, so the next draw shows the plain shape instead of the tinted text
        // overlay.
        shape.initVertices(anchors);

        shape.hasRotateHandle = isTextShown;
        shape.path = path;
        shape.text = text;

        postInvalidate();
    }

    public void setShapeBounds(RectF bounds) {
        for (QuadControl shape : shapes) {
            // Every shape receives the same RectF instance, so later changes to that object are
            // seen by all shapes.
            shape.bounds = bounds;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Shapes are painted in list order, so later shapes cover earlier ones; save/restore keeps
        // one shape's canvas transforms from leaking into the next.
        for (QuadControl shape : shapes) {
            canvas.save();
            shape.draw(canvas);
            canvas.restore();
        }

        if (selectedShape != null && selectedShape.text != null) {
            Log.d("ImageViewTouchBase", "onDraw: " + showHint);
            // posts the hint only once the template home has been entered before
            if (showHint && !editMode && !TemplateDataManager.mmkv.getBoolean("pref_is_first_enter_template_home", true)) {
                // Cleared before posting so later redraws do not queue the hint task again.
                showHint = false;
                postHandler.post(new ShapeShowTask(this));
            }

            if (editMode) {
                final QuadControl selectedShape = this.selectedShape;

                // The overlay bitmap is looked up in a cache by the shape's text, then tinted and
                // stretched over the shape's rectangle.
                Bitmap text = CacheBitmapUtils.fetchBitmap(selectedShape.text);

                final BitmapDrawable textDrawable = new BitmapDrawable(text);
                textDrawable.setTint(Color.parseColor("#77ff668c"));

                final PointF a = selectedShape.vertices.get(0);
                final PointF b = selectedShape.vertices.get(1);
                final PointF c = selectedShape.vertices.get(2);

                // The overlay is turned to the direction of the first edge, vertex 0 to vertex 1,
                // converted from radians to degrees for Canvas.rotate.
                final double angle = PointGeometryKt.angleBetween(a, b) * 180.0 / Math.PI;

                canvas.save();

                // Overlay size comes from the first two edges: width is |ab| and height is |bc|,
                // truncated to int. For a 200 by 100 quad centred at (300,300), the canvas moves
                // to (200,250) so the bitmap is centred on the centroid.
                final int wa = (int) PointGeometryKt.distance(a, b);
                final int ha = (int) PointGeometryKt.distance(b, c);

                final PointF cen = selectedShape.centroid();
                canvas.rotate((float) angle, cen.x, cen.y);
                canvas.translate(cen.x - (wa / 2), cen.y - (ha / 2));

                // Mirrors horizontally about the overlay's centre so an inverted shape shows its
                // text flipped.
                if (selectedShape.inverted) {
                    canvas.scale(-1f, 1f, wa / 2, ha / 2);
                }

                textDrawable.setBounds(0, 0, wa, ha);
                textDrawable.draw(canvas);

                canvas.restore();
            }
        }
    }

    /**
     * Toggles how corner and edge drags behave in onScroll: with borders, corners rotate and scale
     * and edges stretch; without them, a corner moves alone and an edge drag moves the whole
     * shape.
     */
    public void setStretchMode(boolean showBorder) {
        for (QuadControl shape : shapes) {
            shape.showBorder = showBorder;
        }
        postInvalidate();
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Cancelling restores the animated shape's original vertices through the animator's cancel
        // handler before this touch is evaluated.
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }

        Log.i("ReshaperContainerView", "onDown");
        dragStarted = false;
        final QuadControl selectedShape = this.selectedShape;
        if (selectedShape == null) {
            final QuadControl newQuad = findShapeAt(event);
            // Here this.selectedShape is still null, so justSelected is true exactly when the
            // touch landed on some shape.
            justSelected = this.selectedShape == null && newQuad != null;
            setSelected(newQuad);
            if (justSelected && animationEnabled) {
                animateSelection(newQuad, 1.0f, 1.2f, 300);
            }
        } else {
            // 是否点击到sticker以外区域，如果是，取消选中状态
            if (selectedShape.hitTest(event.getX(), event.getY()) == 256) {
                setSelected(null);
            }
            justSelected = false;
        }
        if (this.selectedShape != null) {
            // The shape is hit-tested again, because the selection may have just changed, and the
            // resulting handle bits decide what a following scroll does.
            final int handle = this.selectedShape.hitTest(event.getX(), event.getY());

            // 点击矩形内区域
            if (handle != 256) {
                this.selectedShape.setSelectedHandles(handle);
                this.selectedShape.visible = true;
                postInvalidate();

                if (eventListener != null)
                    eventListener.onShapeTouchDown(this.selectedShape);
            }
        } else {
            // 点击到空白区域
            if (eventListener != null) {
                eventListener.onSelectionCleared();
            }
        }

        // Returns the negation of the base view's getBitmapChanged flag.
        return !getBitmapChanged();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        if (getSelected() == null) {
            return false;
        }

        Log.i("ReshaperContainerView", "onFling");

        // While a handle of the selected shape is held, flings are swallowed so the image does not
        // pan under a shape drag; otherwise the base view handles the fling.
        if (selectedShape != null
                && selectedShape.selectedHandles != 256) {
            return false;
        } else {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // With no selection, or a hidden one, scrolling is not consumed here and the image is not
        // panned either.
        if (getSelected() == null || getSelected().hidden) {
            return false;
        }

        Log.d("ReshaperContainerView", "dx:" + distanceX + "dy:" + distanceY);
        float dx;
        float dy;
        if (!dragStarted) {
            dragStarted = true;
            dx = 0;
            dy = 0;
        } else {
            // GestureDetector reports distance as previous position minus current, so negating it
            // gives the finger's movement.
            dx = -distanceX;
            dy = -distanceY;
        }
        final QuadControl selectedShape = this.selectedShape;

        if (selectedShape != null
                && selectedShape.selectedHandles != 256) {

            if (animator != null && animator.isStarted()) {
                animator.cancel();
            }

            // Scrolled inside the rectangle.
            int selectedHandle = selectedShape.selectedHandles;
            if (selectedHandle != 256) {
                if (selectedHandle == 2048) {
                    // Just move with shape.
                    selectedShape.translate(dx, dy);
                } else if ((selectedHandle & 0x400) != 0) {
                    // corner handles
                    selectedHandle = selectedShape.firstSetBitIndex(selectedHandle);
                    if (selectedHandle >= 0) {
                        // 显示旋转按钮的rotate和scale
                        if (selectedShape.showBorder) {
                            final PointF vertex = selectedShape.vertices.get(selectedHandle);
                            // The target point is the vertex plus this event's movement plus any
                            // movement held back in dragOffset by earlier events.
                            final PointF newPosition = new PointF(vertex.x + dx + selectedShape.dragOffsetX,
                                    vertex.y + dy + selectedShape.dragOffsetY);
                            final PointF targetVertex = selectedShape.vertices
                                    .get(selectedHandle);
                            final float targetPoint[] = {newPosition.x, newPosition.y};

                            final PointF centroid = selectedShape.centroid();
                            final double oldAngle = QuadControl.angleBetween(targetVertex,
                                    centroid);
                            final double newAngle = QuadControl.angleBetween(new PointF(
                                    targetPoint[0], targetPoint[1]), centroid);

                            // The corner is rotated around the centroid by the change in its angle
                            // and scaled by the ratio of its new to its old centroid distance.
                            // With the centroid at (0,0), a vertex at (10,0) and a target 20 units
                            // away, the scale is 20/10 = 2.
                            final float theta = (float) (newAngle - oldAngle);

                            final Matrix rotationMatrix = new Matrix();
                            rotationMatrix
                                    .postTranslate(-centroid.x, -centroid.y);
                            rotationMatrix.postRotate(theta);
                            rotationMatrix.postTranslate(centroid.x, centroid.y);

                            final float scale = PointGeometryKt.distance(new PointF(targetPoint[0],
                                    targetPoint[1]), centroid)
                                    / PointGeometryKt.distance(
                                    selectedShape.vertices.get(selectedHandle),
                                    centroid);
                            rotationMatrix.postScale(scale, scale, centroid.x,
                                    centroid.y);

                            final List<PointF> newRectF = selectedShape
                                    .transformPoints(rotationMatrix, selectedShape.vertices);
                            // While exceedsMaxEdge is false, the drag is only added to dragOffset
                            // and the vertices stay put; once it is true, the transformed vertices
                            // replace the old ones and the offset is reset.
                            if (!selectedShape.exceedsMaxEdge(newRectF)) {
                                selectedShape.dragOffsetX += dx;
                                selectedShape.dragOffsetY += dy;
                            } else {
                                selectedShape.dragOffsetX = 0;
                                selectedShape.dragOffsetY = 0;
                                selectedShape.vertices.clear();
                                selectedShape.vertices.addAll(newRectF);
                            }
                        } else {
                            // Without borders, a corner moves freely by the raw delta, so the quad
                            // can become non-rectangular.
                            final PointF p = selectedShape.vertices
                                    .get(selectedHandle);
                            p.x += dx;
                            p.y += dy;
                        }
                    }
                } else if ((selectedHandle & 0x200) != 0) {
                    // edge handles
                    selectedHandle = selectedShape.firstSetBitIndex(selectedHandle);
                    if (selectedShape.showBorder) {
                        if (selectedHandle >= 0) {
                            final List<PointF> edgeMids = selectedShape.edgeMidpoints();

                            final PointF midPoint = edgeMids.get(selectedHandle);
                            final PointF newPosition = new PointF(midPoint.x + dx + selectedShape.dragOffsetX, midPoint.y + dy + selectedShape.dragOffsetY);

                            final List<PointF> edges = selectedShape.edgeMidpoints();

                            // The drag is projected onto the line from this edge's midpoint to the
                            // opposite edge's midpoint, index (i+2) modulo the count. A 10-unit
                            // drag at 60 degrees to that line moves the edge 10·cos60 = 5 units.
                            final double oldAngle = QuadControl.angleBetween(newPosition, edges.get(selectedHandle));
                            final double edgeAngle2 = QuadControl.angleBetween(edges.get((selectedHandle + 2) % edges.size()), edges.get(selectedHandle));
                            final double newDistance = PointGeometryKt.distance(newPosition, edges.get(selectedHandle));

                            final float newDistanceMapped = (float) (newDistance * Math.cos(Math.toRadians(oldAngle - edgeAngle2)));

                            final PointF newMidPoint = selectedShape.offsetPoint(edges.get(selectedHandle), newDistanceMapped, 180.0 + edgeAngle2);

                            // Working on a copy, vertices i and i+1, the two ends of edge i, both
                            // shift by the midpoint's displacement, so the edge moves parallel to
                            // itself.
                            final List<PointF> newRectF = selectedShape.copyVertices();

                            final PointF start = newRectF.get(selectedHandle);
                            final PointF end = newRectF.get((selectedHandle + 1) % selectedShape.vertices.size());

                            final PointF oldMid = selectedShape.edgeMidpoints().get(selectedHandle);

                            start.x += newMidPoint.x - oldMid.x;
                            start.y += newMidPoint.y - oldMid.y;

                            end.x += newMidPoint.x - oldMid.x;
                            end.y += newMidPoint.y - oldMid.y;

                            if (!selectedShape.exceedsMaxEdge(newRectF)) {
                                selectedShape.dragOffsetX += dx;
                                selectedShape.dragOffsetY += dy;
                            } else {
                                selectedShape.dragOffsetX = 0;
                                selectedShape.dragOffsetY = 0;

                                selectedShape.vertices.clear();
                                selectedShape.vertices.addAll(newRectF);
                            }
                        }
                    } else {
                        // Just move with shape.
                        selectedShape.translate(dx, dy);
                    }
                }
            }
            // Listeners are still notified when the redraw is deferred, so the caller can redraw
            // itself.
            if (!deferInvalidate)
                postInvalidate();
            Log.d("ReshaperContainerView", "onScroll: reshaperEventListener");
            if (eventListener != null)
                eventListener.onShapeScrolled(this.selectedShape);
            if (changedListener != null)
                changedListener.onShapeUpdated(this.selectedShape, false);
            return true;

        } else {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // Ignores the tap that finished the touch which first selected a shape, so selecting a
        // shape does not also trigger one of its buttons.
        if (justSelected) {
            return true;
        }

        boolean handled = false;

        for (QuadControl shape : shapes) {
            if (!shape.isVisible()) {
                continue;
            }
            if (shape.isNearRotateHandle(event.getX(), event.getY())) {
                // The list is modified during the for-each, so the loop must break right after a
                // removal; continuing would throw ConcurrentModificationException.
                handled = shapes.remove(shape);
                if (!handled) {
                    continue;
                }
                postInvalidate();
                if (shape == selectedShape) {
                    selectedShape = null;
                }
                if (changedListener != null) {
                    changedListener.onShapeRemoved(shape);
                }
                if (eventListener != null) {
                    eventListener.onSelectionChanged(null, null);
                }
                break;
            }
            if (shape instanceof StickerControls) {
                float x = event.getX();
                float y = event.getY();
                PointF settingPoint = shape.vertices.get(3);
                // A tap counts when it is within 50 pixels on both axes of vertex 3, a 100 by 100
                // square around that corner.
                if (Math.abs(settingPoint.x - x) < 50 && Math.abs(settingPoint.y - y) < 50) {
                    if (changedListener != null) {
                        changedListener.onSettingsRequested(shape);
                    }
                    handled = true;
                    break;
                }
            }
            if (shape instanceof PictureShape) {
                PictureShape pictureShape = (PictureShape) shape;
                float editX = event.getX();
                float editY = event.getY();
                // Picture shapes check, in order, vertex 3, then the centre info icon or the
                // change-photo rectangle, then vertex 1; a tap matching none of these moves on to
                // the next shape.
                PointF editPoint = pictureShape.vertices.get(3);
                if (Math.abs(editPoint.x - editX) < 50 && Math.abs(editPoint.y - editY) < 50) {
                    if (changedListener != null) {
                        changedListener.onShapeClicked(shape);
                    }
                } else {
                    float x = event.getX();
                    float y = event.getY();
                    boolean isShowIcon = false;
                    if (!pictureShape.isChangingPhoto) {
                        List<PointF> vertices = pictureShape.vertices;
                        PointF pLeftTop = vertices.get(0);
                        PointF pRightBottom = vertices.get(2);
                        // The centre point is recomputed from the diagonal of vertex 0 and vertex
                        // 2 on each tap, and the icon hit area is the innerInfoBitmap size centred
                        // there.
                        pictureShape.centerPoint.x = (pLeftTop.x + pRightBottom.x) / 2.0f;
                        pictureShape.centerPoint.y = (pLeftTop.y + pRightBottom.y) / 2.0f;
                        //判断是否触碰到中间的icon
                        if (Math.abs(pictureShape.centerPoint.x - x) < pictureShape.innerInfoBitmap.getWidth() / 2.0f &&
                                Math.abs(pictureShape.centerPoint.y - y) < pictureShape.innerInfoBitmap.getHeight() / 2.0f) {
                            isShowIcon = true;
                        }
                    } else if (pictureShape.isChangingPhoto) {
                        isShowIcon = pictureShape.changePhotoRect.contains(x, y);
                    }
                    if (isShowIcon) {
                        if (changedListener != null) {
                            changedListener.onShapeTapped(shape);
                        }
                    } else {
                        float x1 = event.getX();
                        float y1 = event.getY();
                        PointF pointF = pictureShape.vertices.get(1);
                        if ((Math.abs(pointF.x - x1) < 50 && Math.abs(pointF.y - y1) < 50)
                                || pictureShape.changePhotoRect.contains(x1, y1)) {
                            //点击编辑icon时
                            if (changedListener != null) {
                                changedListener.onShapeTapped(shape);
                            }
                        } else {
                            continue;
                        }
                    }
                }
                // Any picture-shape path that is not skipped ends the search, even if no listener
                // is set.
                handled = true;
                break;
            }
        }

        if (!handled) {
            final QuadControl newQuad = findShapeAt(event);
            // A tap that no shape button handles changes the selection the same way onDown does,
            // including the pop animation.
            justSelected = selectedShape == null && newQuad != null;
            setSelected(newQuad);
            if (justSelected && animationEnabled) {
                animateSelection(newQuad, 1.0f, 1.2f, 300);
            }
        }

        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {

        Log.i("ReshaperContainerView", "onSingleTapUp");

        if (selectedShape != null) {
            // 0x800 equals 2048, so this tests whether that bit is set in the hit result; such
            // taps go to the listener and are consumed.
            if ((this.selectedShape.hitTest(event.getX(), event.getY()) & 0x800) == 2048) {
                if (eventListener != null)
                    eventListener.onShapeSingleTapped(selectedShape);
                return true;
            }
            // Any other tap releases the handles, so later scrolls no longer drag the shape.
            selectedShape.setSelectedHandles(256);
            postInvalidate();
        }

        return !getBitmapChanged();
    }

    @Override
    public boolean onUp(MotionEvent event) {
        Log.i("ReshaperContainerView", "onUp");

        if (selectedShape != null) {
            // Handles are always released when the finger lifts, ending any corner, edge or move
            // drag.
            selectedShape.setSelectedHandles(256);
            postInvalidate();

            if (eventListener != null)
                eventListener.onShapeUp(selectedShape);
        }

        return super.onUp(event);
    }

    /**
     * Returns the shape a touch should select, or null. With a selection, a miss or a 2048 hit
     * cycles to the next hit shape after it in the list, wrapping around; otherwise the current
     * selection is kept.
     */
    public final QuadControl findShapeAt(MotionEvent event) {
        QuadControl newSelectedShape = null;

        if (selectedShape != null) {
            final int selectedHandle = selectedShape.hitTest(event.getX(), event.getY());

            // clicked outside the shape or on its info button
            if (selectedHandle == 256 || selectedHandle == 2048) {

                // move selection to the next one in list
                int startFrom = shapes.indexOf(selectedShape);
                if (startFrom == -1)
                    startFrom = shapes.size() - 1;

                for (int i = startFrom + 1; i <= shapes.size() - 1; i++) {
                    final QuadControl shape = shapes.get(i);
                    if (shape.hitTest(event.getX(), event.getY()) != 256) {
                        newSelectedShape = shape;
                        break;
                    }
                }

                // If no shape is found, wrap around from the start of the list
                if (newSelectedShape == null) {
                    for (int i = 0; i <= startFrom; i++) {
                        final QuadControl shape = shapes.get(i);
                        if (shape.hitTest(event.getX(), event.getY()) != 256) {
                            newSelectedShape = shape;
                            break;
                        }
                    }
                }
            } else {
                // keep selection
                newSelectedShape = selectedShape;
            }

        } else {
            // go in reverse order (top-down)
            for (int i = shapes.size() - 1; i >= 0; i--) {
                final QuadControl shape = shapes.get(i);
                if (shape.hitTest(event.getX(), event.getY()) != 256) {
                    newSelectedShape = shape;
                    break;
                }
            }
        }

        return newSelectedShape;
    }

    public void removeShape(QuadControl shape) {
        boolean removed = shapes.remove(shape);
        if (removed) {
            // Only pending messages tagged with this shape as their token are dropped; other
            // queued work stays.
            shapeHandler.removeCallbacksAndMessages(shape);
            postInvalidate();
        }
    }

    public void removeAllShapes() {
        Log.i("ReshaperContainerView", "removeAllStickerViews");

        shapes.clear();
        selectedShapes.clear();
        shapeHandler.removeCallbacksAndMessages(null);
        postHandler.removeCallbacksAndMessages(null);
        setSelected(null);
        // Uses invalidate directly, so this call has to run on the UI thread.
        invalidate();
    }

    public QuadControl getSelected() {
        return selectedShape;
    }

    @Override
    public void postScale(float scale, float focal_x, float focal_y) {
        Log.i("ReshaperContainerView", "postScale");

        // Pinch zoom scales only the selected, enabled shape; super is not called, so the image
        // itself never zooms through this path.
        if (selectedShape != null && selectedShape.enabled) {

            selectedShape.scale(scale);

            if (changedListener != null) {
                changedListener.onShapeUpdated(selectedShape, true);
            }
        }
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
        super.init(context, attrs, defStyle);

        // The double-tap slop is fetched but its value is not used.
        ViewConfiguration.get(context).getScaledDoubleTapSlop();
        mGestureListener = new DoubleTapListener();
        mGestureDetector = new GestureDetector(getContext(), mGestureListener, null, true);
        // Long-press detection is off, so holding a finger down does not interrupt scroll gestures
        // on a shape.
        mGestureDetector.setIsLongpressEnabled(false);
        // DEBUG is a static flag on the base class, so setting it affects every instance.
        ImageViewTouchBase.DEBUG = true;

        setMinScale(0.5f);
        setMaxScale(2f);

        // Both handlers are bound to the thread running init, and the rest of the class assumes
        // they are non-null.
        shapeHandler = new Handler();
        postHandler = new Handler();

        // rotates the selected shape with a two-finger gesture
        this.scaleDetector = new RotateGestureDetector(context, new RotateGestureDetector.RotateListener() {
            @Override
            public boolean onRotateBegin(@NotNull RotateGestureDetector detector) {
                return true;
            }

            @Override
            public void onRotateEnd(@NotNull RotateGestureDetector detector) {

            }

            @Override
            public boolean onRotate(@NotNull RotateGestureDetector detector) {
                QuadControl selectedShape = getSelected();
                if (selectedShape != null) {
                    // The degree change since the last event rotates the selected shape's vertices
                    // about its centroid.
                    final float angle = detector.getRotationDegreesDelta();
                    // 旋转
                    PointF centroid = selectedShape.centroid();
                    Matrix rotationMatrix = new Matrix();
                    rotationMatrix.postTranslate(-centroid.x, -centroid.y);
                    rotationMatrix.postRotate(angle);
                    rotationMatrix.postTranslate(centroid.x, centroid.y);
                    List<PointF> newRectF = selectedShape
                            .transformPoints(rotationMatrix, selectedShape.vertices);
                    // The rotated vertices are only kept when exceedsMaxEdge returns true;
                    // otherwise the rotation for this event is discarded.
                    if (selectedShape.exceedsMaxEdge(newRectF)) {
                        selectedShape.vertices.clear();
                        selectedShape.vertices.addAll(newRectF);
                    }
                    postInvalidate();
                    return true;
                }
                return true;
            }
        });
    }

    @Override
    public void postTranslate(float dx, float dy) {
        Log.i("ReshaperContainerView", "postTranslate");

        // Shapes are shifted by the same delta as the image so they stay attached to the picture
        // while panning.
        super.postTranslate(dx, dy);

        for (QuadControl shape : shapes) {
            shape.translate(dx, dy);
        }

        if (changedListener != null)
            changedListener.onShapesChanged();
    }

    @Override
    public void onDetachedFromWindow() {
        // Listeners are removed before end() so a view leaving the window is not updated or reset
        // by a finishing animation.
        super.onDetachedFromWindow();

        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.end();
        }
    }

    public void setOnReshaperChangedListener(OnReshaperChangedListener listener) {
        this.changedListener = listener;
    }

    public void setReshaperEventListener(ReshaperEventListener listener) {
        this.eventListener = listener;
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    public void setSelected(QuadControl lastSelectedShape) {
        // User-driven selections pass replace=false, which may raise the hint, unlike addShape.
        applySelection(lastSelectedShape, false);
    }

    public class DoubleTapListener extends ImageViewTouch.GestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (selectedShape != null) {
                // Mirrors onSingleTapUp: a double tap with the 0x800 bit set is reported and
                // consumed; any other double tap releases the handles and falls through to the
                // base double-tap handling.
                if ((selectedShape.hitTest(e.getX(), e.getY()) & 0x800) == 2048) {
                    if (eventListener != null)
                        eventListener.onShapeDoubleTapped(selectedShape);
                    return true;
                }
                selectedShape.setSelectedHandles(256);
                postInvalidate();
            }
            return super.onDoubleTap(e);
        }

        public DoubleTapListener() {
            super();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches both the base gesture handling and the rotation detector; the event
        // is only claimed while a shape is selected.
        super.onTouchEvent(event);
        this.scaleDetector.onTouchEvent(event);
        return getSelected() != null;
    }

    /**
     * Callbacks for geometry and list changes; onShapeUpdated's flag is true for animation, scale
     * and cancel updates and false for drag updates.
     */
    public interface OnReshaperChangedListener {
        void onShapesChanged();

        void onShapeUpdated(QuadControl shape, Boolean isAnimated);

        void onShapeRemoved(QuadControl shape);

        void onSettingsRequested(QuadControl shape);

        void onShapeTapped(QuadControl shape);

        void onShapeReleased(QuadControl shape);

        void onShapeClicked(QuadControl shape);
    }

    /**
     * Callbacks for touch and selection events on the selected shape, fired from the gesture
     * overrides above.
     */
    public interface ReshaperEventListener {
        void onShapeDoubleTapped(QuadControl shape);

        void onSelectionChanged(QuadControl selectedShape, QuadControl previouslySelected);

        void onSelectionCleared();

        void onShapeTouchDown(QuadControl shape);

        void onShapeSingleTapped(QuadControl shape);

        void onShapeScrolled(QuadControl shape);

        void onShapeUp(QuadControl shape);
    }

    /**
     * Maps progress to a value that goes out and back: for start 1.0 and end 1.2, fraction 0.25
     * gives 1.1, 0.5 gives 1.2, and 1.0 gives 1.0 again.
     */
    public class ScaleEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue,
                               Object endValue) {
            float start = (float) (startValue);
            float end = (float) (endValue);
            float offset = end - start;
            offset = offset * 2;
            if (fraction < 0.5f) {
                return start + offset * fraction;
            } else {
                return start + (offset * (1f - fraction));
            }
        }
    }

    public class SineInterpolator implements TimeInterpolator {
        @Override
        public float getInterpolation(float input) {
            float offset;
            if (input <= 0.5f) {
                offset = (float) (Math.sin(input * Math.PI));
            } else {
                offset = (float) (2 - Math.sin(input * Math.PI));
            }
            return offset / 2f;
        }
    }

    /**
     * Sets up a shape of the template editor before it is added to {@link #shapes}: its corners, its id
     * (kept as its label), whether it takes touches, and for a picture its bitmap key.
     */
    public void initShape(QuadControl shape, String id, List<PointF> corners, boolean enabled, String bitmapKey) {
        // Neither adds the shape to the list nor redraws; addShape still has to be called.
        shape.initVertices(corners);
        shape.label = id;
        shape.enabled = enabled;
        if (shape instanceof PictureShape) {
            ((PictureShape) shape).bitmapKey = bitmapKey;
        }
    }
}
