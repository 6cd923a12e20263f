package app.edit.adapter;

import com.camera.photoeditor.edit.bean.FilterInfo;

public final class FilterItemModel extends FilterItem {
    // Bits 0x40, 0x80 and 0x100 of the mask select the defaults for the note and the two floats.
    public FilterItemModel(FilterInfo filterInfo, int type, int sortOrder, boolean selectable, boolean visible, String barColor, String note, float f, float f2, int defaultMask) {
        // Example: a mask of 64 (0x40) sets the note to null and keeps both floats. A mask of 448
        // (0x1C0) replaces all three.
        super(filterInfo, type, sortOrder, selectable, visible, barColor, (defaultMask & 64) != 0 ? null : note, (defaultMask & 128) != 0 ? 0.0f : f, (defaultMask & 256) != 0 ? 0.0f : f2);
    }
}
