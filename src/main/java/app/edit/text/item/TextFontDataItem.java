/*
 * EffectItem for one font, built from a FontInfo. The base class receives the font's element name,
 * preview URL, download path, the given order and the FontInfo itself. equals and hashCode use
 * only fontInfo and order, and VIP status depends on the inherited sortOrder.
 */
package app.edit.text.item;

import com.camera.photoeditor.edit.bean.FontInfo;

import app.edit.menu.effect.EffectItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class TextFontDataItem extends EffectItem {

  @NotNull
  public final FontInfo fontInfo;
  public final int order;

  public TextFontDataItem(@NotNull FontInfo fontInfo, int order) {
    // fontInfo is dereferenced in this call, before the null check below, so a null argument fails
    // on getElementName rather than in the Intrinsics check.
    super(fontInfo.getElementName(), "", 0, fontInfo.getPreviewUrl(), fontInfo.getDownloadItemFilePath(), order, fontInfo, true);
    if (fontInfo != null) {
      this.fontInfo = fontInfo;
      this.order = order;
      return;
    }
    Intrinsics.checkNotNullParameter(null, "fontInfo");
    throw null;
  }

  @Override
  public boolean isVip() {
    // VIP only when the inherited sortOrder equals 1.
    return sortOrder == 1;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    return this == obj || (obj instanceof TextFontDataItem && Intrinsics.areEqual(this.fontInfo, ((TextFontDataItem) obj).fontInfo) && this.order == ((TextFontDataItem) obj).order);
  }

  @Override
  public int hashCode() {
    FontInfo fontInfo = this.fontInfo;
    // Folds fontInfo and order with the multiplier 31; a null fontInfo contributes 0.
    return ((fontInfo != null ? fontInfo.hashCode() : 0) * 31) + this.order;
  }

  @Override
  @NotNull
  public String toString() {
    StringBuilder sb = new StringBuilder("TextFontDataItem(fontInfo=");
    sb.append(this.fontInfo).append(", order=");
    sb.append(this.order);
    sb.append(")");
    return sb.toString();
  }
}
