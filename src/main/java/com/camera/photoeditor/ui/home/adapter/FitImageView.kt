/*
 * Sizes an image view to the height from the height spec and a width scaled by the drawable's
 * aspect ratio, ignoring the width spec; with no drawable it measures normally.
 */
package com.camera.photoeditor.ui.home.adapter

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import kotlin.math.ceil

class FitImageView : ImageView {

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val drawable = drawable
    if (drawable != null) {
      val height = MeasureSpec.getSize(heightMeasureSpec)
      // 我们的高度是固定的，宽度根据 drawable 宽高比变化。
      val width = ceil((height.toFloat() * drawable.intrinsicWidth / drawable.intrinsicHeight).toDouble()).toInt()
      setMeasuredDimension(width, height)
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
  }
}
