package com.camera.photoeditor.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.loading.LoadingAnimatorListener;

/**
 * Spinner of RotateLoadingDialog: two arcs that turn while mFinished is set. stop() shrinks the
 * view away and LoadingAnimatorListener clears mFinished when that ends.
 */
public class RotateLoading extends View {
    public boolean mFinished;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mFinished) {
            return;
        }
        float stroke = Math.max(2f, getWidth() / 12f);
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(bounds, angle, 100f, false, paint);
        canvas.drawArc(bounds, angle + 180f, 100f, false, paint);
        angle = (angle + 10f) % 360f;
        postInvalidateOnAnimation();
    }

    public void stop() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", getScaleX(), 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", getScaleY(), 0f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300L);
        set.playTogether(scaleX, scaleY);
        set.addListener(new LoadingAnimatorListener(this));
        set.start();
    }
}
