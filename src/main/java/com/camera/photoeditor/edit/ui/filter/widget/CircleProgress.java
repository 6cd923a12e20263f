package com.camera.photoeditor.edit.ui.filter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import photo.collage.cn.R;

import static app.bitmap.ScreenMetrics.dpToPx;

/**
 * Draws a white ring centered at width / 2, with that same number also used for y. Inside it, a
 * filled white pie slice starts at 12 o'clock, and its sweep is progress / maxProgress of a full
 * turn. Stroke width, ring radius, slice half-size and maximum come from attributes, with dp
 * defaults. onDraw and setProgress are synchronized on the view.
 */
public class CircleProgress extends View {
    public Paint backgroundPaint;
    public Paint progressPaint;
    public int maxProgress;
    public float radius, arcPadding, strokeWidth;
    public RectF arcBounds;
    public int progress;
    public int center;

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        /* 设置默认属性 */
        strokeWidth = dpToPx(2);
        radius = dpToPx(13);
        arcPadding = dpToPx(9);
        // Used as the divisor for the sweep, so it must be non-zero.
        maxProgress = 100;

        /* 获取自己定义的属性 */
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);
        strokeWidth = typedArray.getDimension(R.styleable.CircleProgress_cpStrokeWidth, strokeWidth);
        radius = typedArray.getDimension(R.styleable.CircleProgress_cpRadius, radius);
        arcPadding = typedArray.getDimension(R.styleable.CircleProgress_cpArcPadding, arcPadding);
        maxProgress = typedArray.getInt(R.styleable.CircleProgress_cpMaxProgress, maxProgress);
        backgroundPaint = new Paint();
        progressPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        progressPaint.setAntiAlias(true);
        arcBounds = new RectF();
        typedArray.recycle();
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on every draw so the drawing follows size changes. Because y uses the same
        // value, the drawing is vertically centered only in a square view.
        center = getWidth() / 2;
        backgroundPaint.setStrokeWidth(strokeWidth);//设置画笔宽度
        backgroundPaint.setColor(Color.WHITE);//设置画笔颜色
        backgroundPaint.setStyle(Paint.Style.STROKE);//设置风格
        canvas.drawCircle(center,center,radius,backgroundPaint);

        progressPaint.setColor(Color.WHITE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // The slice sits in a square 2 * arcPadding wide; the defaults of 9dp against a 13dp
        // radius keep it inside the ring.
        arcBounds.set(center - arcPadding,center - arcPadding,center + arcPadding,center + arcPadding);
        // Integer arithmetic truncates the sweep. For example, progress 25 of 100 gives 90
        // degrees, and 1 of 7 gives 51.
        canvas.drawArc(arcBounds, -90, 360 * progress / maxProgress, true, progressPaint);
    }

    /**
     * Synchronization keeps a progress update from interleaving with onDraw, and postInvalidate
     * lets this be called from a non-UI thread.
     */
    public synchronized void setProgress(int progress) {
        if (progress > 100){
            progress = 100;
        }
        if (progress < 100){
            this.progress = progress;
            postInvalidate();
        }

    }

}
