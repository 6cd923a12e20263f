/*
 * Immutable value that wraps one color string, with equals and hashCode based on that string
 * alone, so two items holding the same string are equal. TextColorClickListener passes the string
 * to Color.parseColor.
 */
package app.edit.text.item;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class TextColorDataItem {

  @NotNull
  public final String color;

  public TextColorDataItem(@NotNull String color) {
    this.color = color;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this != obj) {
      return (obj instanceof TextColorDataItem) && Intrinsics.areEqual(this.color, ((TextColorDataItem) obj).color);
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Null-safe: a null color hashes to 0, and the constructor does not reject null.
    String color = this.color;
    if (color != null) {
      return color.hashCode();
    }
    return 0;
  }

  @Override
  @NotNull
  public String toString() {
    StringBuilder sb = new StringBuilder("TextColorDataItem(color=");
    sb.append(this.color);
    sb.append(")");
    return sb.toString();
  }
}
