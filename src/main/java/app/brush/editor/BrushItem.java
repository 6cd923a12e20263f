/*
 * Brush entry for the effect list, built from a BrushInfo. Brushes named Neon, Solid or Dotted get
 * a bundled drawable as iconRes. Every other name keeps -1, and isDownloaded then depends on the
 * downloadable state inherited from EffectItem.
 */
package app.brush.editor;

import androidx.annotation.DrawableRes;

import app.edit.menu.effect.EffectItem;

import com.camera.photoeditor.edit.bean.BrushInfo;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class BrushItem extends EffectItem {
    @NotNull
    public final BrushInfo brushInfo;
    @DrawableRes
    public int iconRes;
    public final int brushType;

    @Override
    public boolean isVip() {
        // Only brushType 1 counts as VIP.
        return this.brushType == 1;
    }

    @Override
    public boolean isDownloaded() {
        boolean downloaded = false;
        // A bundled icon means the brush counts as downloaded without checking the downloadable.
        if (this.iconRes != -1) {
            downloaded = true;
        }
        else {
            Boolean downloadableState;
            // A missing downloadable, or one that does not report true, leaves the result false.
            if (this.downloadable == null) {
                downloadableState = null;
            }
            else {
                downloadableState = this.downloadable.isDownloaded();
            }
            if (kotlin.jvm.internal.Intrinsics.areEqual(downloadableState, true)) {
                downloaded = true;
            }
        }
        return downloaded;
    }

    public BrushItem(@NotNull BrushInfo brushInfo, final int brushType) {
        super(brushInfo.getElementName(), brushInfo.getElementName(), brushType, brushInfo.getPreviewUrl(),
                brushInfo.getDownloadItemFilePath(), brushType, brushInfo, true);
        if (brushInfo == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "brushInfo");
            throw null;
        }
        String elementName = brushInfo.getElementName();
        this.brushInfo = brushInfo;
        this.brushType = brushType;
        this.iconRes = -1;
        int drawableId = -1;
        // Names must match exactly, including case. For example, "neon" falls to the default case
        // and iconRes stays -1.
        switch (elementName) {
            case "Neon":
                drawableId = R.drawable.brush_neon;
                break;
            case "Solid":
                drawableId = R.drawable.brush_solid;
                break;
            case "Dotted":
                drawableId = R.drawable.brush_dotted;
                break;
            default:
                break;
        }
        iconRes = drawableId;
    }
}
