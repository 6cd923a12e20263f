/*
 * Value holder for a text item's style and content: font, order, color, content, a file path and a
 * local flag. In the second constructor, each set bit of defaultMask replaces one argument with a
 * default before the null checks run. The no-argument constructor passes 63, so every field takes
 * its default. equals, hashCode and toString cover all six fields, and the fields stay public and
 * mutable after construction.
 */
package app.edit.text.item;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class FlurryOutPut {

  public FlurryOutPut() {
    // 63 sets all six mask bits, giving font montserrat, order 0, color #FFFFFF, empty content and
    // path, and isLocal true.
    this(null, 0, null, null, null, false, 63);
  }

  public FlurryOutPut(
      String font,
      int itemOrder,
      String color,
      String content,
      String downloadItemFilePath,
      boolean isLocal,
      int defaultMask) {
    // Mask bits are 1 font, 2 itemOrder, 4 color, 8 content, 16 path and 32 isLocal; e.g. mask 5
    // defaults the font and color and keeps the other arguments.
    String resolvedFont = (defaultMask & 1) != 0 ? "montserrat" : font;
    itemOrder = (defaultMask & 2) != 0 ? 0 : itemOrder;
    String resolvedColor = (defaultMask & 4) != 0 ? "#FFFFFF" : color;
    String resolvedContent = (defaultMask & 8) != 0 ? "" : content;
    String resolvedPath = (defaultMask & 16) != 0 ? "" : downloadItemFilePath;
    isLocal = (defaultMask & 32) != 0 ? true : isLocal;
    // Nulls are rejected only after defaults are applied, so a null argument passes when its mask
    // bit is set.
    if (resolvedFont == null) {
      Intrinsics.checkNotNullParameter(null, "font");
      throw null;
    }
    if (resolvedColor == null) {
      Intrinsics.checkNotNullParameter(null, "color");
      throw null;
    }
    if (resolvedContent == null) {
      Intrinsics.checkNotNullParameter(null, "content");
      throw null;
    }
    if (resolvedPath == null) {
      Intrinsics.checkNotNullParameter(null, "downloadItemFilePath");
      throw null;
    }
    this.font = resolvedFont;
    this.itemOrder = itemOrder;
    this.color = resolvedColor;
    this.content = resolvedContent;
    this.downloadItemFilePath = resolvedPath;
    this.isLocal = isLocal;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    // The same reference is equal at once; otherwise every field must match, with strings compared
    // by null-safe equals.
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
    String font = this.font;
    // Folds the fields in declaration order with the multiplier 31; a null string contributes 0.
    int hashCode = (((font != null ? font.hashCode() : 0) * 31) + this.itemOrder) * 31;
    String color = this.color;
    int hashCode2 = (hashCode + (color != null ? color.hashCode() : 0)) * 31;
    String content = this.content;
    int hashCode3 = (hashCode2 + (content != null ? content.hashCode() : 0)) * 31;
    String downloadItemFilePath = this.downloadItemFilePath;
    int hashCode4 = (hashCode3 + (downloadItemFilePath != null ? downloadItemFilePath.hashCode() : 0)) * 31;
    boolean isLocal = this.isLocal;
    // isLocal adds 1 when true and 0 when false.
    return hashCode4 + (isLocal ? 1 : isLocal ? 1 : 0);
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
