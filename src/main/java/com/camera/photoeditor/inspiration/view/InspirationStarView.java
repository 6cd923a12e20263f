package com.camera.photoeditor.inspiration.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars for rating a post. Touching or dragging over the row marks the stars up to
 * the finger (whole stars); lifting the finger reports the rating, 1 to 5, to the listener (each move reports the mark on the way).
 */
public class InspirationStarView extends View {

    public interface OnStarChangeListener {
        void onStarSelectCompleted(float rating);

        void onStarChange(float rating);
    }

    private static final int COUNT = 5;

    private final Paint markedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    private float starMark;
    private boolean markEnable = true;
    private OnStarChangeListener listener;

    public InspirationStarView(Context context) {
        this(context, null);
    }

    public InspirationStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markedPaint.setColor(Color.parseColor("#FFC107"));
        emptyPaint.setColor(Color.parseColor("#BDBDBD"));
    }

    public void setStarMark(float mark) {
        starMark = Math.max(0f, Math.min(COUNT, mark));
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    public void setMarkEnable(boolean enable) {
        markEnable = enable;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!markEnable || getWidth() == 0) {
            return false;
        }
        setStarMark((float) Math.ceil(event.getX() / getWidth() * COUNT));
        if (listener != null && event.getActionMasked() != MotionEvent.ACTION_UP) {
            listener.onStarChange(starMark);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (starMark < 1f) {
                setStarMark(1f);
            }
            if (listener != null) {
                listener.onStarSelectCompleted(starMark);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) COUNT;
        float radius = Math.min(cell, getHeight()) / 2f;
        for (int i = 0; i < COUNT; i++) {
            starPath(cell * i + cell / 2f, getHeight() / 2f, radius);
            canvas.drawPath(star, i < starMark ? markedPaint : emptyPaint);
        }
    }

    private void starPath(float cx, float cy, float radius) {
        star.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 2 + i * Math.PI / 5;
            float r = i % 2 == 0 ? radius : radius * 0.45f;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy - (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
