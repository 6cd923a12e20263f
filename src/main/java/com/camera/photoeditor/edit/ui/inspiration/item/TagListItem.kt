package com.camera.photoeditor.edit.ui.inspiration.item

import android.view.View
import android.widget.TextView
import app.collage3.ElementGroup
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import photo.collage.cn.R

/** A tag tab of the template editor: the group's shown name, underlined while selected. */
class TagListItem(@JvmField val group: ElementGroup) : AbstractFlexibleItem<TagListItem.Holder>() {
    class Holder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter)

    override fun getLayoutRes() = R.layout.item_editor_inspiration_tab

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>) = Holder(view, adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: Holder, position: Int, payloads: MutableList<Any>?) {
        val selected = adapter.isSelected(position)
        holder.itemView.findViewById<TextView>(R.id.tv_tab).apply {
            text = group.elementShowName
            isSelected = selected
        }
        holder.itemView.findViewById<View>(R.id.view_under_line).visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    override fun equals(other: Any?) = other is TagListItem && other.group.elementName == group.elementName

    override fun hashCode() = group.elementName.hashCode()
}
