/*
 * An image view clipped to a rounded rectangle whose radius comes from the roundCornerRadius
 * attribute. Clipping is turned on at construction, and each size change installs a new outline
 * provider built from the current radius, so a changed cornerRadius shows up at the next size
 * change.
 */
package com.camera.photoeditor.widget.round

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import photo.collage.cn.R
import app.doodle.outline.RoundRectOutline

open class RoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    var cornerRadius = 0.0f

    init {
       // The corner radius is in pixels; it defaults to 0.
       context.obtainStyledAttributes(attrs, R.styleable.RoundCorner, 0, 0).apply {
           cornerRadius = getDimension(R.styleable.RoundCorner_roundCornerRadius, 0.0f)
            recycle()
        }
        clipToOutline = true
    }

    override fun onSizeChanged(currentWidth: Int, currentHeight: Int, oldWidth: Int, oldheight: Int) {
        super.onSizeChanged(currentWidth, currentHeight, oldWidth, oldheight)
        outlineProvider = RoundRectOutline(cornerRadius)
    }
}
