package com.camera.photoeditor.edit.ui.crop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.crop.callback.CropViewListener;

/**
 * Draws the crop frame over the image and dims the rest; in free mode the frame's corners can be
 * dragged and each change goes to the listener.
 */
public class OverlayView extends View {

    /** Margin between the view's border and the largest crop frame, in px. */
    public static final float PADDING = 24f;

    public final RectF cropViewRect = new RectF();
    public float targetAspectRatio;
    public int freestyleCropMode;
    public boolean freeMove;
    public CropViewListener overlayViewChangeListener;
    public boolean showCropGrid;
    public boolean showCropFrame = true;
    public boolean circleDimmedLayer;

    private final Paint dimmedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int touchCorner = -1;
    private float lastX, lastY;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dimmedPaint.setColor(Color.parseColor("#8C000000"));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
    }

    /** Largest rect of the given width/height ratio centred in a view of w x h. */
    public static void fitRect(float w, float h, float ratio, RectF out) {
        float maxW = w - 2 * PADDING, maxH = h - 2 * PADDING;
        float cw = maxW, ch = maxW / ratio;
        if (ch > maxH) {
            ch = maxH;
            cw = maxH * ratio;
        }
        out.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
    }

    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        if (getWidth() > 0) {
            fitRect(getWidth(), getHeight(), ratio, cropViewRect);
            invalidate();
        }
    }

    public void setCropViewRect(RectF rect) {
        cropViewRect.set(rect);
        invalidate();
    }

    public void setFreestyleCropMode(int mode) {
        freestyleCropMode = mode;
    }

    public void setFreeMove(boolean freeMove) {
        this.freeMove = freeMove;
    }

    public void setDimmedColor(int color) {
        dimmedPaint.setColor(color);
        invalidate();
    }

    public void setShowCropGrid(boolean show) {
        showCropGrid = show;
    }

    public void setShowCropFrame(boolean show) {
        showCropFrame = show;
        invalidate();
    }

    /** A circle inside the crop rect stays clear instead of the whole rect. */
    public void setCircleDimmedLayer(boolean circle) {
        circleDimmedLayer = circle;
        invalidate();
    }

    public void setCropFrameColor(int color) {
        framePaint.setColor(color);
        invalidate();
    }

    public void setOverlayViewChangeListener(CropViewListener listener) {
        overlayViewChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (targetAspectRatio > 0) fitRect(w, h, targetAspectRatio, cropViewRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        path.reset();
        if (circleDimmedLayer) {
            path.addCircle(cropViewRect.centerX(), cropViewRect.centerY(), Math.min(cropViewRect.width(), cropViewRect.height()) / 2, Path.Direction.CW);
        } else {
            path.addRect(cropViewRect, Path.Direction.CW);
        }
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawColor(dimmedPaint.getColor());
        canvas.restore();
        if (showCropFrame) {
            canvas.drawRect(cropViewRect, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!freeMove || freestyleCropMode == 0 || cropViewRect.isEmpty()) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchCorner = cornerAt(x, y);
                lastX = x;
                lastY = y;
                return touchCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (touchCorner < 0) return false;
                moveCorner(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchCorner >= 0 && overlayViewChangeListener != null) {
                    overlayViewChangeListener.onCropRectUpdated(cropViewRect);
                }
                touchCorner = -1;
                return true;
        }
        return false;
    }

    /** 0 left-top, 1 right-top, 2 right-bottom, 3 left-bottom, -1 none. */
    private int cornerAt(float x, float y) {
        float slop = 60f;
        float[] c = {cropViewRect.left, cropViewRect.top, cropViewRect.right, cropViewRect.top,
                cropViewRect.right, cropViewRect.bottom, cropViewRect.left, cropViewRect.bottom};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - c[2 * i]) < slop && Math.abs(y - c[2 * i + 1]) < slop) return i;
        }
        return -1;
    }

    private void moveCorner(float dx, float dy) {
        float min = 2 * PADDING;
        RectF r = cropViewRect;
        if (touchCorner == 0 || touchCorner == 3) r.left = Math.max(PADDING, Math.min(r.left + dx, r.right - min));
        else r.right = Math.min(getWidth() - PADDING, Math.max(r.right + dx, r.left + min));
        if (touchCorner == 0 || touchCorner == 1) r.top = Math.max(PADDING, Math.min(r.top + dy, r.bottom - min));
        else r.bottom = Math.min(getHeight() - PADDING, Math.max(r.bottom + dy, r.top + min));
        invalidate();
    }
}
