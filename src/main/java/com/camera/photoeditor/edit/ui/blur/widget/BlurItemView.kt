/*
 * Holds a selectable option tile with an icon and a text label, inflated into itself on
 * construction; callers set the icon resource and name, and selection toggles the visibility of
 * the inner card.
 */
package com.camera.photoeditor.edit.ui.blur.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import app.databinding.CardItemBaseBinding

import photo.collage.cn.R

class BlurItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: CardItemBaseBinding

    fun setIcon(icon: Int) {
        binding.itemIcon.setImageResource(icon)
    }

    fun setName(name: String) {
        binding.itemText.text = name
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // INVISIBLE rather than GONE keeps the card's space in the layout, so selecting a tile
        // does not shift its icon or text.
        binding.cardView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_editor_blur, this, true)
        as CardItemBaseBinding
    }
}
