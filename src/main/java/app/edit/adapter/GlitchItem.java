/*
 * Menu item for one glitch effect, built from a GlitchInfo plus display flags and a bar color. The
 * EffectItem fields are all read from glitchInfo, and the FilterItemData methods answer from
 * glitchInfo or barColor.
 */
package app.edit.adapter;

import android.net.Uri;

import app.edit.menu.effect.EffectItem;
import com.camera.photoeditor.edit.bean.GlitchInfo;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class GlitchItem extends EffectItem implements FilterItemData {
    @NotNull
    public final String barColor;
    @NotNull
    public final GlitchInfo glitchInfo;
    public final boolean selectable;
    public final boolean visible;

    /**
     * VIP status depends only on type being 0; the none item is not excluded, unlike in
     * FilterItem.
     */
    @Override
    public boolean isVip() {
        return this.type == 0;
    }

    @Override
    public boolean isNoFilter() {
        // The no-effect item is recognised only by its element name being exactly none.
        return Objects.equals(this.glitchInfo.getElementName(), "none");
    }

    @Override
    @NotNull
    public Uri getPreviewUri() {
        // Parsed anew on each call; Uri.parse does not validate the string.
        return Uri.parse(this.glitchInfo.getPreviewUrl());
    }

    @Override
    @NotNull
    public String getBarColor() {
        return this.barColor;
    }

    @Override
    @NotNull
    public String getShowName() {
        return this.glitchInfo.getElementShowName();
    }

    public GlitchItem(@NotNull GlitchInfo glitchInfo, int type, int sortOrder, boolean selectable, boolean visible, @NotNull String barColor) {
        // All EffectItem fields are taken from glitchInfo. A null glitchInfo throws here.
        super(glitchInfo.getElementName(), glitchInfo.getElementGroupName(), type, glitchInfo.getPreviewUrl(), glitchInfo.getDownloadItemFilePath(), sortOrder, glitchInfo, true);
        this.glitchInfo = glitchInfo;
        this.selectable = selectable;
        this.visible = visible;
        this.barColor = barColor;
    }
}
