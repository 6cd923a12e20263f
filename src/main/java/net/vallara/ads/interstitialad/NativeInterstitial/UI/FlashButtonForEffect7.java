package net.vallara.ads.interstitialad.NativeInterstitial.UI;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Call-to-action button of the effect-7 native interstitial: a light band sweeps across it while
 * isFlashing, drawn with xfermode (SRC_IN keeps it on the button, CLEAR cuts it out).
 */
public class FlashButtonForEffect7 extends Button {
    public boolean isFlashing;
    public int repeatCount = ValueAnimator.INFINITE;
    public boolean useClearMode;
    public PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    public Bitmap flashImage;
    public float flashDistance;
    public float flashOffset;
    private final Paint paint = new Paint();

    public FlashButtonForEffect7(Context context) {
        super(context);
    }

    public FlashButtonForEffect7(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h > 0) {
            flashImage = Bitmap.createBitmap(Math.max(1, h / 2), h, Bitmap.Config.ARGB_8888);
            flashImage.eraseColor(0x66FFFFFF);
            flashOffset = -flashImage.getWidth();
            flashDistance = w + flashImage.getWidth();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isFlashing || flashImage == null) {
            super.onDraw(canvas);
            return;
        }
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        paint.setXfermode(xfermode);
        canvas.drawBitmap(flashImage, flashOffset, 0, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(layer);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isFlashing = false;
    }
}
