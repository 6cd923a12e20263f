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

    @Override
    public boolean isVip() {
        // Any type 0 item counts as VIP, the "none" item included.
        return this.type == 0;
    }

    @Override
    public boolean isNoFilter() {
        // Matches the exact, case-sensitive element name "none".
        return Objects.equals(this.glitchInfo.getElementName(), "none");
    }

    @Override
    @NotNull
    public Uri getPreviewUri() {
        // Parses the glitch preview URL on every call, so each call returns a new Uri.
        Uri parse = Uri.parse(this.glitchInfo.getPreviewUrl());
        return parse;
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

    public GlitchItem(@NotNull GlitchInfo glitchInfo2, int i, int i2, boolean z, boolean z2, @NotNull String str) {
        // All EffectItem fields are taken from glitchInfo2. A null glitchInfo2 throws here.
        super(glitchInfo2.getElementName(), glitchInfo2.getElementGroupName(), i, glitchInfo2.getPreviewUrl(), glitchInfo2.getDownloadItemFilePath(), i2, glitchInfo2, true);
        this.glitchInfo = glitchInfo2;
        this.selectable = z;
        this.visible = z2;
        this.barColor = str;
    }
}
