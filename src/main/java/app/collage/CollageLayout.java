/*
 * Contract for a collage layout: callers supply shapes and bounds, then read cells back by
 * position as ShapePath values, up to getCount.
 */
package app.collage;

import android.graphics.RectF;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.collage.path.ShapePath;

public interface CollageLayout {
    void clear();

    int getCount();

    @NotNull
    ShapePath getCell(int position);

    @NotNull
    List<Object> getItems();

    void reset();

    void setBounds(@NotNull RectF rectF);

    void setShapes(@NotNull List<CollageTemplateShape> list);
}
