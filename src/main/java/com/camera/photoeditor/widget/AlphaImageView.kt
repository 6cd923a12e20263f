/*
 * Paints a repeating tile of the ic_trans_alpha bitmap behind the image, over just the area the
 * drawable occupies on screen, and then lets AppCompatImageView draw the image on top. If there is
 * no drawable with a positive intrinsic size, the rectangle passed to setDefaultAlphaRectF is
 * filled instead.
 */
package com.camera.photoeditor.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import photo.collage.cn.R

class AlphaImageView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?, defStyle: Int = 0
) : AppCompatImageView(context, attributeSet, defStyle) {

    private val alphaBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_trans_alpha)
    private val shader = BitmapShader(alphaBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.shader = this@AlphaImageView.shader }
    private val displayRect = RectF()
    private val defaultRect = RectF()
    private val drawableRect = RectF()

    fun setDefaultAlphaRectF(rectF: RectF) {
        defaultRect.set(rectF)
    }

    override fun onDraw(canvas: Canvas?) {
        val drawable = this.drawable
        when {
            drawable != null && drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0 -> {
                drawableRect.set(
                    0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat()
                )
                // Maps the drawable's intrinsic bounds through imageMatrix, so the tiled area
                // follows the current scale and offset. For example, a 100 x 50 drawable under a
                // 2x scale fills 200 x 100 px.
                this.imageMatrix.mapRect(displayRect, drawableRect)
            }
            else -> {
                displayRect.set(defaultRect)
            }
        }

        canvas?.drawRect(displayRect, paint)

        // Called after the fill so that the image covers the tile.
        super.onDraw(canvas)
    }
}
