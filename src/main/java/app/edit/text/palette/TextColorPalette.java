/*
 * Fixed table of nine packed ARGB color ints, parsed from hex strings when the class initializes;
 * the first and last entries are the same color.
 */
package app.edit.text.palette;

import android.graphics.Color;

import org.jetbrains.annotations.NotNull;

public final class TextColorPalette {

  @NotNull
  public static final int[] colors = {Color.parseColor("#e0ff63"), Color.parseColor("#ff5201"), Color.parseColor("#ffdc3c"), Color.parseColor("#ff4e4b"), Color.parseColor("#ff46f9"), Color.parseColor("#9754ff"), Color.parseColor("#37b6ff"), Color.parseColor("#63ffb1"), Color.parseColor("#e0ff63")};
}
