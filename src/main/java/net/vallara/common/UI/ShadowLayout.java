/*
 * FrameLayout that paints its own background as a blurred rounded-rectangle shadow. readAttributes
 * reads the corner radius, blur radius, offsets and color, then pads the content by blur plus
 * offset so children sit inside the shadow. onSizeChanged rebuilds the shadow for the new size
 * when no background is set or invalidation is enabled. drawShadow renders the shadow into a
 * bitmap and sets that bitmap as the background.
 */
package net.vallara.common.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.attrs.AttrIds;

/**
 * 绘制阴影的布局
 */
public class ShadowLayout extends FrameLayout {
    public boolean   invalidateOnSizeChanged = true;
    public int       shadowColor;
    public float     shadowRadius;
    public float     cornerRadius;
    public float     shadowDx;
    public float     shadowDy;

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.SHADOW_LAYOUT, 0,
                0);
        if (ta != null) {
            try {
                // The default radii are 4 dp converted to pixels, e.g. 8 px at density 2.0.
                this.cornerRadius = ta.getDimension(13, 4 * getResources().getDisplayMetrics().density);
                this.shadowRadius = ta.getDimension(17, 4 * getResources().getDisplayMetrics().density);
                this.shadowDx = ta.getDimension(14, 0);
                this.shadowDy = ta.getDimension(15, 0);
                this.shadowColor = ta.getColor(16,
                        0x88757575);
            } finally {
                ta.recycle();
            }
        }

        // Example: blur 8, dx 3 and dy -2 give padding 11 left and right and 10 top and bottom.
        // Offset signs are dropped, so both sides of an axis get the same padding, and casting
        // truncates fractions.
        setPadding((int) (shadowRadius + Math.abs(shadowDx)), (int) (shadowRadius + Math.abs(shadowDy)),
                (int) (shadowRadius + Math.abs(shadowDx)), (int) (shadowRadius + Math.abs(shadowDy)));
    }

    /**
     * 是否在控件尺寸变化时重新绘制阴影，false表示仅在没有背景时才绘制阴影，适合动态背景场景
     */
    public void setInvalidateShadowOnSizeChanged(boolean invalidateOnSizeChanged) {
        this.invalidateOnSizeChanged = invalidateOnSizeChanged;
    }

    @Override
    public int getSuggestedMinimumHeight() {
        return 0;
    }

    @Override
    public int getSuggestedMinimumWidth() {
        return 0;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped because Bitmap.createBitmap rejects a zero width or height.
        if (w > 0 && h > 0 && (getBackground() == null || invalidateOnSizeChanged)) {
            drawShadow(w, h);
        }
    }

    public final void drawShadow(int drawWidth, int drawHeight) {
        // 圆角大小
        final float cornerRadius = this.cornerRadius;

        // 阴影半径
        final float blurRadius = this.shadowRadius;

        // xy方向的偏移
        final float dx = this.shadowDx;
        final float dy = this.shadowDy;

        final int shadowColor = this.shadowColor;
        // ALPHA_8 stores one alpha byte per pixel, so the bitmap keeps only the shadow's opacity
        // and not its hue.
        Bitmap shadowMap = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(shadowMap);

        // The rect is inset by the blur radius so the blur stays inside the bitmap, then by each
        // offset's magnitude on both sides. For example, a 200×100 view with blur 8 and dy 4 gets
        // top 12 and bottom 84.
        RectF rect = new RectF(blurRadius, blurRadius, drawWidth - blurRadius, drawHeight - blurRadius);
        if (dy > 0) {
            rect.top += dy;
            rect.bottom -= dy;
        } else if (dy < 0) {
            rect.top += Math.abs(dy);
            rect.bottom -= Math.abs(dy);
        }
        if (dx > 0) {
            rect.left += dx;
            rect.right -= dx;
        } else if (dx < 0) {
            rect.left += Math.abs(dx);
            rect.right -= Math.abs(dx);
        }

        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        // The fill is transparent, so only the shadow layer shows.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setStyle(Paint.Style.FILL);
        // The layout editor preview skips the shadow layer and draws only the transparent fill.
        if (!isInEditMode()) {
            shadowPaint.setShadowLayer(blurRadius, dx, dy, shadowColor);
        }
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, shadowPaint);

        BitmapDrawable drawable = new BitmapDrawable(getResources(), shadowMap);
        // This replaces any existing background, which is why onSizeChanged checks getBackground()
        // when invalidation is off.
        setBackground(drawable);
    }
}
