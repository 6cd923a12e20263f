package com.camera.photoeditor.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.EditText

/**
 * Text input whose text size shrinks (down to a third of the size it was given) so that its
 * longest line fits the view's width, and grows back when the text gets shorter.
 */
class AutoSizableEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : EditText(context, attrs, defStyleAttr) {

    private val maxTextSize = textSize

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        fitText()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitText()
    }

    private fun fitText() {
        // maxTextSize is not yet set while the super constructor sets the initial text
        @Suppress("SENSELESS_COMPARISON")
        if (maxTextSize == null) return
        val available = width - totalPaddingLeft - totalPaddingRight
        if (available <= 0) return
        val lines = (text ?: "").split('\n')
        var size = maxTextSize
        val paint = paint
        while (size > maxTextSize / 3) {
            paint.textSize = size
            if (lines.all { paint.measureText(it) <= available }) break
            size -= 1f
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}
