/*
 * Wraps collage info for a selection list. It copies the preview url and element name once at
 * construction and starts with index -1.
 */
package app.collage.select;

import com.camera.photoeditor.edit.bean.CollageInfo;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class CollageItem2 {

    @NotNull
    public final String previewUrl;

    @NotNull
    public final String elementName;

    public int index;

    @NotNull
    public final CollageInfo collageInfo;

    public CollageItem2(@NotNull CollageInfo collageInfo) {
        if (collageInfo == null) {
            Intrinsics.checkNotNullParameter(null, "collageInfo");
            throw null;
        }
        this.collageInfo = collageInfo;
        this.previewUrl = collageInfo.getPreviewUrl();
        this.collageInfo.getDownloadItemFilePath();
        this.elementName = this.collageInfo.getElementName();
        this.index = -1;
    }

    /**
     * Asks the wrapped info on every call instead of using a value copied at construction.
     */
    public final boolean isLocal() {
        return this.collageInfo.isLocal();
    }
}
