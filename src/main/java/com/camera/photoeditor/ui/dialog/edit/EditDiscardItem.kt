package com.camera.photoeditor.ui.dialog.edit

import android.view.View
import android.widget.TextView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import photo.collage.cn.R

/** One reason of the discard survey's grid; a chosen reason shows as selected. */
class EditDiscardItem(val text: String) : AbstractFlexibleItem<EditDiscardItem.Holder>() {
    class Holder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter)

    override fun getLayoutRes() = R.layout.item_edit_discard

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>) = Holder(view, adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: Holder, position: Int, payloads: MutableList<Any>?) {
        holder.itemView.findViewById<TextView>(R.id.tv_content).text = text
        holder.itemView.isSelected = adapter.isSelected(position)
    }

    override fun equals(other: Any?) = other is EditDiscardItem && other.text == text

    override fun hashCode() = text.hashCode()
}
