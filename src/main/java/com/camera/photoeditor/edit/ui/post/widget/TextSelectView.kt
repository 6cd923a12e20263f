/*
 * A text view that switches between two color schemes, one for the selected state and one for the
 * unselected state, all read from XML attributes. The constructor reads four colors and a corner
 * radius and then applies the unselected scheme. Each later setSelected call sets the matching
 * text color and builds a fresh rounded rectangle background from the stored values.
 */
package com.camera.photoeditor.edit.ui.post.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.tracker.ResourceIds
import photo.collage.cn.R

class TextSelectView : AppCompatTextView {


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val styleable = context.obtainStyledAttributes(
            attrs,
            ResourceIds.TEXT_SELECT_VIEW,
            0,
            0
        )
        // A missing color falls back to transparent, and a missing radius to 0, which gives
        // square corners.
        selectedTextColor = styleable.getColor(
            R.styleable.TextSelectView_tsSelectedTextColor,
            Color.TRANSPARENT
        )
        selectedBackgroundColor = styleable.getColor(
            R.styleable.TextSelectView_tsSelectedBackgroundColor,
            Color.TRANSPARENT
        )
        textColor = styleable.getColor(
            R.styleable.TextSelectView_tsTextColor,
            Color.TRANSPARENT
        )
        backgroundColor = styleable.getColor(
            R.styleable.TextSelectView_tsBackgroundColor,
            Color.TRANSPARENT
        )
        cornerRadius = styleable.getDimension(R.styleable.TextSelectView_tsCornerRadius, 0f)
        // The typed array is recycled only after all five values are read, and it must not be read
        // after this call.
        styleable.recycle()
        setTextColor(textColor)
        applyBackground(backgroundColor, cornerRadius)
    }

    /**
     * These white defaults are assigned before the constructor body runs, and that body then
     * overwrites all five fields with attribute values.
     */
    private var selectedTextColor = Color.WHITE
    private var selectedBackgroundColor = Color.WHITE
    private var textColor = Color.WHITE
    private var backgroundColor = Color.WHITE
    private var cornerRadius = 0f

    /**
     * Each call creates a new GradientDrawable, a rectangle filled with solidColor and rounded by
     * cornerRadius, so no drawable is shared between the two states.
     */
    private fun applyBackground(solidColor: Int, cornerRadius: Float) {
        val gd = GradientDrawable()
        gd.setColor(solidColor)
        gd.cornerRadius = cornerRadius
        gd.shape = GradientDrawable.RECTANGLE

        // On API levels above M the rectangle is wrapped in a one-layer LayerDrawable. On M and
        // below the gradient itself is used.
        val drawable = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            val layerDrawable = LayerDrawable(arrayOf(gd))
            // The ripple is created, but the layer itself is used as background
            RippleDrawable(
                ColorStateList.valueOf(Color.parseColor("#3DFFFFFF")),
                layerDrawable,
                null
            )
            layerDrawable
        } else {
            gd
        }
        background = drawable
    }

    /**
     * Super is called first so the view's selected state updates before the colors change. The
     * corner radius is always the one read from XML.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            setTextColor(selectedTextColor)
            applyBackground(selectedBackgroundColor, cornerRadius)
        } else {
            setTextColor(textColor)
            applyBackground(backgroundColor, cornerRadius)
        }
    }
}
