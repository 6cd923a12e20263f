package com.camera.photoeditor.edit.ui.inspiration.item

import android.view.View
import android.widget.ImageView
import app.collage3.CollageTemplateElement
import com.bumptech.glide.Glide
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import photo.collage.cn.R

/** A template of the template editor's list: its preview, masked while it must still be downloaded. */
class EffectListItem(@JvmField val effectItem: CollageTemplateElement) : AbstractFlexibleItem<EffectListItem.Holder>() {
    class Holder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter)

    override fun getLayoutRes() = R.layout.editor_inspiration_item

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>) = Holder(view, adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: Holder, position: Int, payloads: MutableList<Any>?) {
        val image = holder.itemView.findViewById<ImageView>(R.id.image)
        if (payloads.isNullOrEmpty()) {
            Glide.with(image).load(effectItem.preViewUri).into(image)
        }
        image.isSelected = adapter.isSelected(position)
        holder.itemView.findViewById<View>(R.id.mask).visibility = if (effectItem.isDownloaded()) View.GONE else View.VISIBLE
    }

    override fun equals(other: Any?) = other is EffectListItem && other.effectItem.name == effectItem.name

    override fun hashCode() = effectItem.name.hashCode()
}
