package app.edit.text.item;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Model for a text item's font, order, color, content, file path and local flag. equals, hashCode
 * and toString all cover the same six fields.
 */
public final class FlurryOutPut {

  public FlurryOutPut() {
    // 63 = 1+2+4+8+16+32 sets every mask bit, so all six fields take their defaults.
    this(null, 0, null, null, null, false, 63);
  }

  public FlurryOutPut(
      String font,
      int itemOrder,
      String color,
      String content,
      String downloadItemFilePath,
      boolean isLocal,
      int i) {
    // Each mask bit picks a default: 1 font "montserrat", 2 itemOrder 0, 4 color "#FFFFFF", 8 and
    // 16 empty content and path, 32 isLocal true.
    String str = (i & 1) != 0 ? "montserrat" : font;
    itemOrder = (i & 2) != 0 ? 0 : itemOrder;
    String str2 = (i & 4) != 0 ? "#FFFFFF" : color;
    String str3 = (i & 8) != 0 ? "" : content;
    String str4 = (i & 16) != 0 ? "" : downloadItemFilePath;
    isLocal = (i & 32) != 0 ? true : isLocal;
    // A null left in any string field ends construction with an exception before any field is
    // assigned.
    if (str == null) {
      Intrinsics.checkNotNullParameter(null, "font");
      throw null;
    }
    if (str2 == null) {
      Intrinsics.checkNotNullParameter(null, "color");
      throw null;
    }
    if (str3 == null) {
      Intrinsics.checkNotNullParameter(null, "content");
      throw null;
    }
    if (str4 == null) {
      Intrinsics.checkNotNullParameter(null, "downloadItemFilePath");
      throw null;
    }
    this.font = str;
    this.itemOrder = itemOrder;
    this.color = str2;
    this.content = str3;
    this.downloadItemFilePath = str4;
    this.isLocal = isLocal;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this != obj) {
      if (obj instanceof FlurryOutPut) {
        FlurryOutPut flurryOutput = (FlurryOutPut) obj;
        if (Intrinsics.areEqual(this.font, flurryOutput.font)
            && this.itemOrder == flurryOutput.itemOrder
            && Intrinsics.areEqual(this.color, flurryOutput.color)
            && Intrinsics.areEqual(this.content, flurryOutput.content)
            && Intrinsics.areEqual(this.downloadItemFilePath, flurryOutput.downloadItemFilePath)
            && this.isLocal == flurryOutput.isLocal) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    String str = this.font;
    // Standard 31-multiplier fold in field order. A null string adds 0; itemOrder adds its int
    // value.
    int hashCode = (((str != null ? str.hashCode() : 0) * 31) + this.itemOrder) * 31;
    String str2 = this.color;
    int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
    String str3 = this.content;
    int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
    String str4 = this.downloadItemFilePath;
    int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
    boolean z = this.isLocal;
    // isLocal adds 1 when true and 0 when false.
    return hashCode4 + (z ? 1 : z ? 1 : 0);
  }

  @Override
  @NotNull
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("FlurryOutPut(font=");
    sb.append(this.font);
    sb.append(", itemOrder=");
    sb.append(this.itemOrder);
    sb.append(", color=");
    sb.append(this.color);
    sb.append(", content=");
    sb.append(this.content);
    sb.append(", downloadItemFilePath=");
    sb.append(this.downloadItemFilePath);
    sb.append(", isLocal=");
    sb.append(this.isLocal);
    sb.append(")");
    return sb.toString();
  }

  @NotNull
  public String font;
  public int itemOrder;

  @NotNull
  public String color;
  @NotNull
  public String content;
  @NotNull
  public String downloadItemFilePath;
  public boolean isLocal;
}
