/*
 * Holds attribute id arrays for styled views: two literal arrays and two aliases of generated
 * R.styleable arrays, gathered in one class for lookup.
 */
package app.ui.attrs;

import photo.collage.cn.R;

public final class AttrIds {
  /**
   * pairAttrs holds two ids and styleAttrs holds eighteen.
   */
  public static final int[] pairAttrs = new int[] { 2130969282, 2130969321 };

  public static final int[] styleAttrs = new int[] {
      2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969309,
      2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969334,
      2130969335, 2130969336, 2130969337, 2130969338
  };

  /** ShadowLayout's attributes (index 13 corner radius, 14/15 offsets, 16 colour, 17 radius). */
  public static final int[] SHADOW_LAYOUT = R.styleable.ShadowLayout;

  /** AcbShapedImageView's attributes (0 radius, 1 shape mode). */
  public static final int[] SHAPED_IMAGE_VIEW = R.styleable.AcbShapedImageView;
}
