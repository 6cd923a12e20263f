package app.editor.tool.path;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Turns the painted path (already in bitmap coordinates) into the mask that the removal fills:
 * the path's area opaque, the rest transparent, the size of the source bitmap.
 */
public final class RemoveBitmapSource<T, R> implements io.reactivex.functions.Function<T, R> {
    public final Bitmap bitmap;

    public RemoveBitmapSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public Object apply(Object obj) {
        Path path = (Path) obj;
        Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        new Canvas(mask).drawPath(path, paint);
        return mask;
    }
}
