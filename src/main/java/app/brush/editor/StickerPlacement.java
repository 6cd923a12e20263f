/*
 * Records one sticker stamp: its point, sticker, scale and index. BrushStickerRenderer centers the
 * bitmap on position, and the base class gets an empty new Path.
 */
package app.brush.editor;

import android.graphics.Path;
import android.graphics.PointF;

import com.camera.photoeditor.edit.ui.brush.BrushSticker;

import org.jetbrains.annotations.NotNull;

public final class StickerPlacement extends BrushPath {
    @NotNull public final PointF position;
    @NotNull public BrushSticker sticker;
    public final float scale;
    public final int index;

    public StickerPlacement(@NotNull PointF position, @NotNull BrushSticker sticker, float scale, int index)  {
        super(new Path());
        this.position = position;
        this.sticker = sticker;
        this.scale = scale;
        this.index = index;
    }
}
