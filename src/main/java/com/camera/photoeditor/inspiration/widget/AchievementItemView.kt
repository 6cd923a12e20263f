/*
 * Shows one achievement card with either a like count or a rating, plus a bitmap icon. The
 * constructor inflates the card layout into this view through data binding, and each setter writes
 * straight into a bound child view, so the setters can be called in any order once the view
 * exists. setState picks which of the two backgrounds is visible.
 */
package com.camera.photoeditor.inspiration.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.CardBinding
import java.text.DecimalFormat
import photo.collage.cn.R

class AchievementItemView : ConstraintLayout {

    private val binding: CardBinding

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_achievement_item,
            this,
            true
        )
    }

    fun setHeart(heart: Int) {
        // The grouping pattern turns 12345 into "12,345" in an English locale; the separator
        // follows the default locale.
        binding.likeNumberTextView.text = DecimalFormat("#,###").format(heart)
    }

    fun setRate(rate: Float) {
        // One decimal place, so 3.14159 shows as "3.1"; the decimal mark also follows the default
        // locale.
        binding.rateTextView.text = String.format("%.1f", rate)
    }

    fun setState(state: Int) {
        // A value other than HEART or RATE leaves both visibilities unchanged.
        when (state) {
            State.RATE -> {
                binding.bgLike.visibility = View.GONE
                binding.bgRate.visibility = View.VISIBLE
            }
            State.HEART -> {
                binding.bgLike.visibility = View.VISIBLE
                binding.bgRate.visibility = View.GONE
            }
        }
    }

    fun setImg(bitmap: Bitmap) {
        binding.arrowIcon.setImageBitmap(bitmap)
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class State {
        companion object {
            const val HEART = 0
            const val RATE = 1
        }
    }
}
