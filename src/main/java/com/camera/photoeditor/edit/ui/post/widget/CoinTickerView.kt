/*
 * A constraint layout that inflates view_coin_ticker_view into itself through data binding and
 * shows a given string in the bound ticker child.
 */
package com.camera.photoeditor.edit.ui.post.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.TickerBinding
import photo.collage.cn.R

class CoinTickerView : ConstraintLayout {

    /**
     * Because attachToRoot is true, the inflated views become children of this layout before
     * either constructor body runs.
     */
    private val dataBinding =
        DataBindingUtil.inflate<TickerBinding>(
            LayoutInflater.from(context),
            R.layout.view_coin_ticker_view,
            this,
            true
        )


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setText(text: String) {
        dataBinding.ticker.text = text
    }

}
