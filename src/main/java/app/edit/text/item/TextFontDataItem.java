package app.edit.text.item;

import com.camera.photoeditor.edit.bean.FontInfo;

import app.edit.menu.effect.EffectItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Font list entry built from a FontInfo plus its position.
 */
public final class TextFontDataItem extends EffectItem {

  @NotNull
  public final FontInfo fontInfo;
  public final int order;

  public TextFontDataItem(@NotNull FontInfo fontInfo2, int i) {
    super(fontInfo2.getElementName(), "", 0, fontInfo2.getPreviewUrl(), fontInfo2.getDownloadItemFilePath(), i, fontInfo2, true);
    if (fontInfo2 != null) {
      this.fontInfo = fontInfo2;
      this.order = i;
      return;
    }
    Intrinsics.checkNotNullParameter(null, "fontInfo");
    throw null;
  }

  @Override
  public boolean isVip() {
    // VIP only when the inherited sortOrder is exactly 1.
    return sortOrder == 1;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    // Only fontInfo and order take part in equality; inherited fields are ignored.
    return this == obj || (obj instanceof TextFontDataItem && Intrinsics.areEqual(this.fontInfo, ((TextFontDataItem) obj).fontInfo) && this.order == ((TextFontDataItem) obj).order);
  }

  @Override
  public int hashCode() {
    FontInfo fontInfo2 = this.fontInfo;
    // Example: fontInfo hash h and order 2 give h*31+2.
    return ((fontInfo2 != null ? fontInfo2.hashCode() : 0) * 31) + this.order;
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
