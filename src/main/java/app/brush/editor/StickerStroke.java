/*
 * Pairs a caller-given Path with a sticker, scale and index. BrushStickerRenderer draws only
 * StickerPlacement, so it renders nothing for this type.
 */
package app.brush.editor;

import android.graphics.Path;

import com.camera.photoeditor.edit.ui.brush.BrushSticker;

import org.jetbrains.annotations.NotNull;

public final class StickerStroke extends BrushPath {
    @NotNull
    public BrushSticker sticker;
    public final float scale;

    public final int index;

    public StickerStroke(@NotNull Path path, @NotNull BrushSticker sticker, float scale, int index)  {
        super(path);
        this.sticker = sticker;
        this.scale = scale;
        this.index = index;
    }
}
