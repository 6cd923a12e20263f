package app.edit.adapter;

import android.net.Uri;

import app.edit.menu.effect.EffectItem;
import com.camera.photoeditor.edit.bean.FilterInfo;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FilterItem extends EffectItem implements FilterItemData {
    @NotNull
    public final String barColor;
    @NotNull
    public final FilterInfo filterInfo;
    @Nullable
    public String note;
    public final boolean selectable;
    public final boolean visible;

    @Override
    @NotNull
    public Uri getPreviewUri() {
        // Parses on every call, so each call returns a new Uri.
        return Uri.parse(this.filterInfo.getFilterPreviewUri());
    }

    @Override
    public boolean isNoFilter() {
        // Compared with equals against FilterInfo.NO_FILTER.
        return Objects.equals(this.filterInfo, FilterInfo.NO_FILTER);
    }

    @Override
    public boolean isVip() {
        // The NO_FILTER item is never VIP, whatever its type.
        return this.type == 0 && !Objects.equals(this.filterInfo, FilterInfo.NO_FILTER);
    }

    @Override
    @NotNull
    public String getBarColor() {
        return this.barColor;
    }

    @Override
    @NotNull
    public String getShowName() {
        return this.filterInfo.getElementShowName();
    }

    // Bits 0x80 and 0x100 of the mask select the default for the two floats.
    public FilterItem(FilterInfo filterInfo, int type, int sortOrder, boolean selectable, boolean visible, String barColor, String note, float f, float f2, int defaultMask) {
        // note is passed on unless bit 0x40 is set, in which case the note starts null. Example: a mask of 384 (0x180)
        // sets both floats to 0.
        this(filterInfo, type, sortOrder, selectable, visible, barColor, (defaultMask & 64) != 0 ? null : note, (defaultMask & 128) != 0 ? 0.0f : f, (defaultMask & 256) != 0 ? 0.0f : f2);
    }

    public FilterItem(@NotNull FilterInfo filterInfo, int type, int sortOrder, boolean selectable, boolean visible, @NotNull String barColor, @Nullable String note, float f, float f2) {
        // Name, group, preview URL and download path all come from filterInfo. f and f2 are not
        // stored.
        super(filterInfo.getElementName(), filterInfo.getElementGroupName(), type, filterInfo.getPreviewUrl(), filterInfo.getDownloadItemFilePath(), sortOrder, filterInfo, true);
        this.filterInfo = filterInfo;
        this.selectable = selectable;
        this.visible = visible;
        this.barColor = barColor;
        this.note = note;
    }
}
