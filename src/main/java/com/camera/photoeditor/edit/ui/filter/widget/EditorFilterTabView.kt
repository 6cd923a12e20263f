/*
 * A tab label whose inflated layout holds one text view, with its text set by setName and its
 * colour driven by the selected state.
 */
package com.camera.photoeditor.edit.ui.filter.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.SimpleTextBinding
import photo.collage.cn.R

class EditorFilterTabView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : ConstraintLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val binding: SimpleTextBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_editor_filter_tab, this, true)

    fun setName(tabName: String) {
        binding.tabName.text = tabName
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Selected tabs draw the label white and unselected ones use the item_not_choose colour
        // resource, so the colour follows every setSelected call, including calls made by the
        // framework.
        binding.tabName.setTextColor(if (selected) {
            Color.WHITE
        } else {
            ContextCompat.getColor(context, R.color.item_not_choose)
        })
    }
}
