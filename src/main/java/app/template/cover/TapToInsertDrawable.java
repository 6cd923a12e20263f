/*
 * Wraps another drawable and paints a tap hint over it. The hint has three parts: a transparent
 * hole, an arrow image and a centred line of text. The hole is a rectangle joined with 11dp
 * circles centred on its top-left, bottom-left and bottom-right corners. The arrow runs from 40dp
 * below the rectangle's centre to 18dp below its bottom, and the text sits beneath it. Shape and
 * anchor are fixed at construction, and draw cuts the hole in an offscreen layer. Alpha, color
 * filter and opacity pass straight through to the wrapped drawable.
 */
package app.template.cover;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.camera.photoeditor.PhotoApplication;

import app.bitmap.NavigationUtils;
import app.bitmap.ScreenMetrics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import photo.collage.cn.R;

import kotlin.jvm.internal.Intrinsics;

public final class TapToInsertDrawable extends Drawable {
    public final Bitmap arrowBitmap;
    public final PointF anchor = new PointF(0.0f, 0.0f);
    @NotNull
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public RectF rect = new RectF();
    @NotNull
    public final Drawable source;

    @Override
    public void draw(@NotNull Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        this.source.setBounds(getBounds());
        // With an empty path there is no hole to cut, so only the wrapped drawable is drawn and
        // the arrow and text are skipped.
        if (this.path.isEmpty()) {
            this.source.draw(canvas);
            return;
        }
        // saveLayer opens an offscreen buffer the size of the bounds. The CLEAR below then erases
        // only what the wrapped drawable drew there, and restoreToCount composites the result with
        // the hole left transparent.
        int layerId = canvas.saveLayer(0.0f, 0.0f, getBounds().width(), getBounds().height(), this.paint, Canvas.ALL_SAVE_FLAG);
        this.source.draw(canvas);
        // CLEAR zeroes every pixel under the path; the xfermode is reset straight after, so this
        // shared paint draws normally on the next pass.
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(this.path, this.paint);
        this.paint.setXfermode(null);
        canvas.restoreToCount(layerId);
        // The arrow keeps its aspect ratio. The target height, from anchor.y+40dp to
        // rect.bottom+18dp, is divided by the bitmap height and multiplied by its width, then
        // halved to centre it on anchor.x. Example: a 50x100 arrow over a 200px span gives
        // 50*(200/100)/2 = 50.
        float halfWidth = (this.arrowBitmap.getWidth() * (((this.rect.bottom + ScreenMetrics.dpToPx(18.0f)) - (this.anchor.y + ScreenMetrics.dpToPx(40.0f))) / this.arrowBitmap.getHeight())) / 2.0f;
        Bitmap bitmap = this.arrowBitmap;
        Intrinsics.checkExpressionValueIsNotNull(bitmap, "bitmap");
        RectF rectF = new RectF(this.anchor.x - halfWidth, this.anchor.y + ScreenMetrics.dpToPx(40.0f), this.anchor.x + halfWidth, this.rect.bottom + ScreenMetrics.dpToPx(18.0f));
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rectF, null);
        String stringRes = NavigationUtils.getStringRes(R.string.tap_to_insert_you_photo);
        // A new Paint is built on every draw for the text, separate from the hole paint.
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setTextSize(ScreenMetrics.dpToPx(16.0f));
        // Baseline placing the text's vertical centre 28dp below rect.bottom: half the font height
        // minus the descent. Example: top -20 and bottom 5 give 12.5-5 = 7.5px below that centre.
        float y = ((((paint.getFontMetrics().bottom - paint.getFontMetrics().top) / 2.0f) - paint.getFontMetrics().bottom) + this.rect.bottom) + ScreenMetrics.dpToPx(28.0f);
        // Subtracting half the measured width centres the text horizontally on anchor.x.
        canvas.drawText(stringRes, this.anchor.x - (paint.measureText(stringRes) / 2.0f), y, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.source.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        this.source.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return this.source.getOpacity();
    }

    public TapToInsertDrawable(@NotNull Drawable source, float left, float top, float right, float bottom) {
        this.source = source;
        // Decoded once per instance from the app's resources, through the application instance
        // rather than a passed context.
        this.arrowBitmap = BitmapFactory.decodeResource(PhotoApplication.getInstance().getResources(), R.drawable.template_cover_arrow);
        this.paint.setColor(Color.parseColor("#ffffffff"));
        this.rect.set(left, top, right, bottom);
        // anchor is the rectangle's centre; the arrow and the text are centred on its x.
        this.anchor.x = (left + right) / 2.0f;
        this.anchor.y = (top + bottom) / 2.0f;
        this.path.addRect(this.rect, Path.Direction.CW);
        Path shapePath = new Path();
        shapePath.addCircle(this.rect.left, this.rect.top, ScreenMetrics.dpToPx(11.0f), Path.Direction.CCW);
        shapePath.addCircle(this.rect.left, this.rect.bottom, ScreenMetrics.dpToPx(11.0f), Path.Direction.CCW);
        shapePath.addCircle(this.rect.right, this.rect.bottom, ScreenMetrics.dpToPx(11.0f), Path.Direction.CCW);
        // UNION merges the circles into the rectangle as one region, so each of the three corners
        // gets the hole pushed 11dp past it; the top-right corner stays square.
        this.path.op(shapePath, Path.Op.UNION);
    }
}
