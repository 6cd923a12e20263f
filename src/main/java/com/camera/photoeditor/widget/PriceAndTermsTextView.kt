/*
 * A plain AppCompatTextView subclass that offers the two XML-inflation constructors and adds no
 * behaviour of its own.
 */
package com.camera.photoeditor.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class PriceAndTermsTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )
}
