package com.camera.photoeditor.edit.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.edit.menu.effect.EditorMenuItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import photo.collage.cn.R

/**
 * One entry of the editor's tool menu: the tool's icon above its name, [width] pixels wide. A
 * click reaches the adapter's item click listener.
 */
class EditorItem(val menuItem: EditorMenuItem) : AbstractFlexibleItem<EditorItem.ViewHolder>() {
    var width = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun equals(other: Any?): Boolean = other is EditorItem && other.menuItem == menuItem

    override fun hashCode(): Int = menuItem.hashCode()

    override fun getLayoutRes(): Int = R.layout.editor_item

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): ViewHolder =
        ViewHolder(view, adapter)

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val params = holder.itemView.layoutParams
        params.width = width
        holder.itemView.layoutParams = params
        holder.icon.setImageResource(menuItem.drawableRes)
        holder.name.text = menuItem.showName
    }

    class ViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter) {
        val icon: ImageView = view.findViewById(R.id.editor_item_icon)
        val name: TextView = view.findViewById(R.id.editor_item_name)
    }
}
