package net.vallara.ads.interstitialad.NativeInterstitial.UI;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

import ads.interstitial.nativead.effect.FlashEndListener;
import ads.interstitial.nativead.effect.FlashUpdateListener;

/**
 * Call-to-action button of a native interstitial that a light band sweeps across, flashCount times
 * (forever when negative) with flashInterval ms between sweeps; NativeAdBinder starts it.
 */
public class FlashButton extends Button {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int flashCount = -1;
    public long flashInterval = 1000;
    public int flashedCount;
    public boolean isAnimating;
    public ValueAnimator flashAnimator;
    public Bitmap flashBitmap;
    public float startOffsetRatio = 1f;
    public float flashDistance;
    public float flashOffset;

    public final Runnable flashRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAnimating || getWidth() == 0) {
                return;
            }
            isAnimating = true;
            flashDistance = getWidth() + startOffsetRatio * flashBitmap.getWidth();
            flashAnimator = ValueAnimator.ofFloat(0, 1);
            flashAnimator.setDuration(800);
            flashAnimator.addUpdateListener(new FlashUpdateListener(FlashButton.this));
            flashAnimator.addListener(new FlashEndListener(FlashButton.this));
            flashAnimator.start();
        }
    };

    public FlashButton(Context context) {
        super(context);
    }

    public FlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h > 0) {
            flashBitmap = Bitmap.createBitmap(Math.max(1, h / 2), h, Bitmap.Config.ARGB_8888);
            flashBitmap.eraseColor(0x66FFFFFF);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isAnimating && flashBitmap != null) {
            canvas.drawBitmap(flashBitmap, flashOffset, 0, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(flashRunnable);
        if (flashAnimator != null) {
            flashAnimator.cancel();
        }
    }
}
