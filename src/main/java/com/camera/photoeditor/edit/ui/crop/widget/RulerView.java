/*
 * Draws a horizontal ruler and turns horizontal drags into a numeric value that is clamped between
 * minValue and maxValue. A fixed triangle marker and a rounded label box sit at the center.
 * onSizeChanged sets viewScale, the usable width, and viewHeight. Both onDraw and onTouchEvent
 * rely on them: unitScreen = tickCount / viewScale converts pixels of scrollOffset into value
 * units. Touch handling updates scrollOffset, currentValue and accumulatedOffset, reports to
 * ScrollListener and posts a redraw. onDraw then rebuilds the ticks and the label from
 * scrollOffset alone.
 */
package com.camera.photoeditor.edit.ui.crop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import photo.collage.cn.R;

import static app.bitmap.ScreenMetrics.dpToPx;

public class RulerView extends View {

    /**
     * Value limits, read from attributes, with defaults of 100 and -100.
     */
    public float maxValue, minValue;
    /**
     * Number of tick intervals spread across viewScale, so tickCount + 1 ticks are drawn.
     */
    public float tickCount;
    public float indicatorStrokeWidth = 4;
    public float largeTickLength = dpToPx(16);
    public float mediumTickLength = dpToPx(12);
    public float smallTickLength = dpToPx(8);
    public float horizontalPadding = dpToPx(20), tickSpacing;
    /**
     * scrollOffset is in pixels, and currentValue is scrollOffset converted to value units.
     */
    public float scrollOffset, currentValue, tickValue;
    public float lastTouchX = 0;
    /**
     * Running total of value deltas sent to the listener; at a clamp it is brought exactly onto
     * the limit.
     */
    public float accumulatedOffset = 0;
    public float bottomPadding, textOffset;
    public int boxPaddingY, boxHalfWidth;
    public float boxRadius;
    public float tickStrokeWidth;
    public int indicatorHeight, indicatorHeight2, indicatorHalfWidth;
    public int viewScale, rulerColor;
    public int viewHeight;
    public Paint tickPaint, textPaint, centerPaint, boxPaint, indicatorPaint;
    public Path indicatorPath;
    public ScrollListener mScrollListener;

    public RulerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tickStrokeWidth = dpToPx(1.5f);
        indicatorHeight = dpToPx(10);
        indicatorHeight2 = dpToPx(4);
        indicatorHalfWidth = dpToPx(4);
        dotOffset = dpToPx(20);
        boxPaddingY = dpToPx(10);
        boxHalfWidth = dpToPx(28);
        textOffset = dpToPx(4);
        bottomPadding = dpToPx(16);
        boxRadius = dpToPx(25);
        tickCount = 36;
        rulerColor = Color.BLACK;

        // 获取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
        maxValue = a.getFloat(R.styleable.RulerView_rulerMax, 100);
        minValue = a.getFloat(R.styleable.RulerView_rulerMin, -100);
        rulerColor = a.getColor(R.styleable.RulerView_rulerColor, rulerColor);

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStrokeWidth(tickStrokeWidth);
        tickPaint.setColor(rulerColor);

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setStrokeWidth(tickStrokeWidth);
        indicatorPaint.setColor(rulerColor);

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStrokeWidth(indicatorStrokeWidth);
        centerPaint.setColor(rulerColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(3);
        textPaint.setTextSize(dpToPx(14));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);

        boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setStyle(Paint.Style.FILL);
        boxPaint.setColor(0xCC000000);

        indicatorPath = new Path();

        a.recycle();
    }

    /**
     * Vertical gap between the tallest tick's top and the marker dot.
     */
    public int dotOffset;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size keeps the previous values. Until a non-zero size arrives, viewScale stays 0
        // and the pixel-to-value conversions divide by it.
        if (w > 0 && h > 0) {
            viewScale = (int) (w - horizontalPadding * 2);
            viewHeight = (int) (h - bottomPadding);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is fixed at four large tick lengths plus the bottom padding, whatever the
        // parent's height spec; width follows the spec.
        int height = (int) (largeTickLength * 4 + bottomPadding);
        setMeasuredDimension(width, height);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Value units per pixel. For example, a viewScale of 360 px with 36 ticks gives 0.1, so a
        // 10 px drag moves the value by 1.
        float unitScreen = (tickCount * 1.0f / viewScale);
        // Spacing plus stroke equals viewScale / tickCount, so the tickCount intervals exactly
        // fill the usable width.
        tickSpacing = (viewScale / tickCount - tickStrokeWidth);
        // Half of the total interval width, which works out to viewScale / 2, so indicatorX is the
        // horizontal middle of the ruler area.
        float middleShit = tickCount / 2.0f * (tickStrokeWidth + tickSpacing);
        float indicatorX = horizontalPadding + middleShit;
        // Only the sub-interval part of the scroll shifts tick positions; the tick values carry
        // the rest. Java's % keeps the sign, so a negative scroll gives a negative remainder and
        // shifts the ticks right.
        float offsetRemainder = scrollOffset % (tickSpacing + tickStrokeWidth);
        currentValue = scrollOffset * unitScreen;

        for (int i = 0; i <= tickCount; ++i) {
            float x = horizontalPadding - offsetRemainder + i * (tickStrokeWidth + tickSpacing);
            tickValue = x * unitScreen + currentValue;
            float tickLength = smallTickLength;
            int vv = Math.round(tickValue);
            // Rounded values that are multiples of 10 get long ticks and other multiples of 5 get
            // medium ones. For example, 30 is long, 25 is medium and 23 is short.
            if (vv % 10 == 0) {
                tickLength = largeTickLength;
            } else if (vv % 5 == 0) {
                tickLength = mediumTickLength;
            }
            // The two outermost ticks on each side fade out: the ends at alpha 77, the next ones
            // in at 153, and the rest fully opaque.
            if (i == 0 || i == tickCount) {
                tickPaint.setAlpha(77);
            } else if (i == 1 || i == tickCount - 1) {
                tickPaint.setAlpha(153);
            } else {
                tickPaint.setAlpha(0xFF);
            }
            float ddv = vv - 20;
            // Ticks are skipped when the rounded value minus 20 falls outside the limits, so the
            // ruler visibly ends at those limits.
            if (ddv <= maxValue && ddv >= minValue) {
                canvas.drawLine(x, viewHeight - baselineOffset, x, viewHeight - tickLength - baselineOffset, tickPaint);
            }
            // A dot marks the tick whose rounded value is exactly 20.
            if (vv == 20) {
                canvas.drawCircle(x, viewHeight - largeTickLength - dotOffset, indicatorStrokeWidth, centerPaint);
            }
        }
        // The label box is 2 * boxHalfWidth wide, centered on the marker, and its vertical edges
        // come from thirds of viewHeight.
        canvas.drawRoundRect(indicatorX - boxHalfWidth, (viewHeight - (viewHeight * 1f / 3f) + boxPaddingY) / 2 - textOffset, indicatorX + boxHalfWidth, (viewHeight - (viewHeight * 2f / 3f) - boxPaddingY) / 2 - textOffset, boxRadius, boxRadius, boxPaint);
        // The branch tests the unrounded value, so 0.3 shows "+0°". Negatives carry their own
        // minus sign.
        if (currentValue < 0) {
            canvas.drawText(Math.round(currentValue) + "°", indicatorX, viewHeight - (viewHeight * 2 / 3f) - textOffset, textPaint);
        } else if (currentValue > 0) {
            canvas.drawText("+" + Math.round(currentValue) + "°", indicatorX, viewHeight - (viewHeight * 2 / 3f) - textOffset, textPaint);
        } else {
            canvas.drawText("0°", indicatorX, viewHeight - (viewHeight * 2 / 3f) - textOffset, textPaint);
        }
        // The path is rebuilt each frame as a triangle with a base 2 * indicatorHalfWidth wide and
        // its apex higher up, pointing toward the ticks.
        indicatorPath.reset();
        indicatorPath.moveTo(indicatorX - indicatorHalfWidth, viewHeight - indicatorHeight2);
        indicatorPath.lineTo(indicatorHalfWidth + indicatorX, viewHeight - indicatorHeight2);
        indicatorPath.lineTo(indicatorX, viewHeight - indicatorHeight);
        indicatorPath.close();
        canvas.drawPath(indicatorPath, indicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // only touches near the tick area start a scroll
                if (event.getY() < (getHeight() - largeTickLength * 2.5)) return false;
                // Returning false above means the view gets no further events for that gesture.
                lastTouchX = event.getX();
                if (mScrollListener != null) {
                    mScrollListener.onScrollStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The sign is flipped so that dragging right lowers scrollOffset and the value.
                float dx = -(event.getX() - lastTouchX);
                scrollOffset += dx;
                float unitScreen = (tickCount * 1.0f / viewScale);
                // Limits converted to pixels. For example, with unitScreen 0.1 and maxValue 100,
                // scrolling stops at 1000 px.
                float maxScroll = maxValue / unitScreen;
                float minScroll = minValue / unitScreen;
                float totalOffset;
                if (maxScroll <= scrollOffset) {
                    scrollOffset = maxScroll;
                    // At a clamp, the delta is the remaining distance to the limit. For example,
                    // with accumulatedOffset at 98 and maxValue 100, the delta is 2 and
                    // accumulatedOffset ends at exactly 100.
                    totalOffset = maxValue - accumulatedOffset;
                } else if (minScroll >= scrollOffset) {
                    totalOffset = minValue - accumulatedOffset;
                    scrollOffset = minScroll;
                } else {
                    // The drag distance converted to value units.
                    totalOffset = unitScreen * dx;
                }
                // Refreshed on every move, so each dx is incremental rather than measured from the
                // touch-down point.
                lastTouchX = event.getX();
                accumulatedOffset += totalOffset;
                currentValue = scrollOffset * unitScreen;
                if (mScrollListener != null) {
                    // The cast truncates toward zero, so -3.7 is reported as -3 while the label
                    // shows the rounded value -4.
                    mScrollListener.onScroll(totalOffset, (int) currentValue);
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (mScrollListener != null) {
                    mScrollListener.onScrollEnd((int) currentValue);
                }
                break;
        }
        // Consumes every event except a touch-down that was rejected above.
        return true;
    }

    /**
     * Raises the bottoms of the ticks this far above viewHeight.
     */
    public int baselineOffset = dpToPx(14);

    public void setOnScrollChangeListener(ScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    private int getValue() {
        return (int) currentValue;
    }

    public interface ScrollListener {
        /**
         * scrollOffset receives the value-unit delta of this move, not pixels.
         */
        void onScroll(float scrollOffset, float value);

        void onScrollStart();

        void onScrollEnd(int value);
    }
}
