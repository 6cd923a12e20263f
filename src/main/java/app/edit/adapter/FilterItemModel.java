package app.edit.adapter;

import com.camera.photoeditor.edit.bean.FilterInfo;

public final class FilterItemModel extends FilterItem {
    // Bits 0x40, 0x80 and 0x100 of the mask select the defaults for the note and the two floats.
    public FilterItemModel(FilterInfo filterInfo, int i, int i2, boolean z, boolean z2, String str, String str2, float f, float f2, int i3) {
        // Example: a mask of 64 (0x40) sets the note to null and keeps both floats. A mask of 448
        // (0x1C0) replaces all three.
        super(filterInfo, i, i2, z, z2, str, (i3 & 64) != 0 ? null : str2, (i3 & 128) != 0 ? 0.0f : f, (i3 & 256) != 0 ? 0.0f : f2);
    }
}
