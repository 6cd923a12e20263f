/*
 * Provides a compound button that inflates a layout with an icon, a spacer and a text label, and
 * styles it from XML attributes read once in init. For the background, an explicit drawable wins;
 * failing that, a colour plus a non-zero radius gives a rounded rectangle with a ripple; a colour
 * alone gives a flat fill; otherwise nothing is set. After construction, only the text and its
 * size can be changed.
 */
package com.camera.photoeditor.community.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.cache.sync.DensityUtils
import app.databinding.SpacedBinding
import app.tracker.ResourceIds
import photo.collage.cn.R

internal class ButtonWithTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The binding is attached to this view, and because property initializers run before the init
     * block below, it is ready when init uses it.
     */
    val dataBinding = DataBindingUtil.inflate<SpacedBinding>(
        LayoutInflater.from(context),
        R.layout.view_button_with_icon,
        this,
        true
    )

    init {
        // Every attribute is read before recycle, because the array must not be used afterwards.
        val array = context.obtainStyledAttributes(
            attrs,
            ResourceIds.buttonWithTextView,
            0,
            0
        )

        val text = array.getString(R.styleable.ButtonWithTextView_bwtText)
        val iconDrawable = array.getDrawable(R.styleable.ButtonWithTextView_bwtIcon)
        val bgDrawable = array.getDrawable(R.styleable.ButtonWithTextView_bwtBackground)
        // The default 0 equals Color.TRANSPARENT, which the branches below treat as "no colour".
        val defaultColor = array.getColor(R.styleable.ButtonWithTextView_bwtColor, 0)
        val defaultRadius = array.getDimension(R.styleable.ButtonWithTextView_bwtRadius, 0f)
        val textColor = array.getColor(R.styleable.ButtonWithTextView_bwtTextColor, Color.WHITE)
        // The spacer width is in dp, default 11, and is converted to pixels further down.
        val space = array.getInt(R.styleable.ButtonWithTextView_bwtSpace, 11)
        array.recycle()

        if (bgDrawable != null) {
            // The drawable goes on the inflated rootLayout, while the ripple branch sets this
            // view's own background.
            dataBinding.rootLayout.background = bgDrawable
        } else if (defaultColor != Color.TRANSPARENT && 0f != defaultRadius) {
            val bgColor = defaultColor
            val radius = defaultRadius
            val gradientDrawable = GradientDrawable().apply {
                setColor(bgColor)
                shape = GradientDrawable.RECTANGLE
                // The eight values are the x and y radii of each of the four corners, all set
                // equal.
                cornerRadii = floatArrayOf(
                    radius, radius,
                    radius, radius,
                    radius, radius,
                    radius, radius
                )
            }
            val layerDrawable = LayerDrawable(arrayOf(gradientDrawable))
            // The ripple colour is a translucent white.
            val colorStateList = ColorStateList.valueOf(Color.parseColor("#3DFFFFFF"))
            // With no mask, the ripple is clipped to the rounded shape underneath. It is this view's
            // own: one drawable on two views of different sizes keeps the bounds of whichever drew last.
            val rippleDrawable = RippleDrawable(colorStateList, layerDrawable, null)
            background = rippleDrawable
        } else if (defaultColor != Color.TRANSPARENT) {
            dataBinding.rootLayout.setBackgroundColor(defaultColor)
        }

        dataBinding.textView.setTextColor(textColor)
        dataBinding.textView.text = text
        dataBinding.imageView.setImageDrawable(iconDrawable)
        // Only the width of the existing layout params changes, and since this runs before the
        // first layout, no requestLayout is needed.
        dataBinding.spaceView.layoutParams.width = DensityUtils.dpToPx(context, space)
    }

    fun setText(text: String) {
        dataBinding.textView.text = text
    }

    /**
     * TextView interprets this value in sp.
     */
    fun setTextSize(size: Float) {
        dataBinding.textView.textSize = size
    }
}
