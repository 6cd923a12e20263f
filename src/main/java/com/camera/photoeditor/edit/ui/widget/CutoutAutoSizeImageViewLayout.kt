package com.camera.photoeditor.edit.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import photo.collage.cn.R

/**
 * The small portrait preview of the cutout screen: the detected cut on its content view, sized to
 * the bitmap's aspect within the content view's width, with a close button.
 */
class CutoutAutoSizeImageViewLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val contentView: ImageView get() = findViewById(R.id.preview_content_iv)

    private val closeView: View get() = findViewById(R.id.btn_close_iv)

    fun setImageBitmap(bitmap: Bitmap) {
        val content = contentView
        val params = content.layoutParams
        if (params.width > 0 && bitmap.width > 0) {
            params.height = params.width * bitmap.height / bitmap.width
            content.layoutParams = params
        }
        content.setImageBitmap(bitmap)
    }

    fun setContentViewTouchListener(listener: View.OnTouchListener) {
        contentView.setOnTouchListener(listener)
    }

    fun setContentViewClickListener(listener: (View) -> Any?) {
        contentView.setOnClickListener { listener(it) }
    }

    fun setCloseViewClickListener(listener: (View) -> Any?) {
        closeView.setOnClickListener { listener(it) }
    }
}
