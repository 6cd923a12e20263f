/*
 * Gives a text view a ripple-wrapped rounded-rectangle background, built once at construction from
 * XML attributes for fill colour, optional outline colour and corner radius.
 */
package com.camera.photoeditor.community.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.cache.sync.DensityUtils
import app.tracker.ResourceIds
import photo.collage.cn.R

class TextStokeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        val array = context.obtainStyledAttributes(
            attrs,
            ResourceIds.textStokeView,
            0,
            0
        )

        // Zero means no stroke.
        val strokeColor = array.getColor(
            R.styleable.TextStokeView_stokeColor,
            0
        )

        // When the attribute is unset, the fill defaults to opaque white.
        val fillColor = array.getColor(
            R.styleable.TextStokeView_stokeFillColor,
            Color.parseColor("#ffffff")
        )

        // The radius is a dimension in pixels, and the default 0 gives square corners.
        val radius = array.getDimension(
            R.styleable.TextStokeView_stokeRadius,
            0f
        )

        array.recycle()

        val gradientDrawable = GradientDrawable().apply {
            if (strokeColor != 0) {
                // The outline is 1dp wide, converted to pixels for this device.
                setStroke(
                    DensityUtils.dpToPx(context, 1),
                    strokeColor
                )
            }
            setColor(fillColor)
            // cornerRadius applies one radius to all four corners.
            cornerRadius = radius
            shape = GradientDrawable.RECTANGLE
        }
        val layerDrawable = LayerDrawable(arrayOf(gradientDrawable))
        val colorStateList = ColorStateList.valueOf(Color.parseColor("#3DFFFFFF"))
        // The ripple has the same translucent white and null mask as ButtonWithTextView, and a new
        // one is built for each view.
        val rippleDrawable = RippleDrawable(colorStateList, layerDrawable, null)
        background = rippleDrawable
    }
}
