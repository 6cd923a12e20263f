/*
 * Gives a ConstraintLayout the same rounded-corner clipping as RoundImageView, so the layout and
 * what it draws are clipped to a rounded rectangle whose radius comes from the roundCornerRadius
 * attribute.
 */
package com.camera.photoeditor.widget.round

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import photo.collage.cn.R
import app.doodle.outline.RoundRectOutline

class RoundedConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Public so that setCornerRadius(Float) is generated
    var cornerRadius = 0.0f

    init {
       // The radius comes from the same attribute set as RoundImageView, in pixels, default 0.
       context.obtainStyledAttributes(attrs, R.styleable.RoundCorner, 0, 0).apply {
           cornerRadius = getDimension(R.styleable.RoundCorner_roundCornerRadius, 0.0f)
            recycle()
        }
        clipToOutline = true
    }

    override fun onSizeChanged(currentWidth: Int, currentHeight: Int, oldWidth: Int, oldheight: Int) {
        super.onSizeChanged(currentWidth, currentHeight, oldWidth, oldheight)
        // The outline is rebuilt from cornerRadius on each size change, so assigning cornerRadius
        // alone leaves the outline unchanged until the next resize.
        outlineProvider = RoundRectOutline(cornerRadius)
    }
}
