package app.home.template

import android.widget.TextView
import app.databinding.TagsBinding
import app.edit.adapter.BindingViewHolder
import app.recycler.BaseItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R

/** A tag chip above the template feed; the selected one is marked. */
class TagItem(@JvmField val tagName: String) : BaseItem<TagsBinding>() {

    override fun equals(other: Any?) = other is TagItem && other.tagName == tagName

    override fun hashCode() = tagName.hashCode()

    override fun getLayoutRes() = R.layout.item_template_tags

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: BindingViewHolder<TagsBinding>,
                                position: Int, payloads: MutableList<Any>) {
        val view = holder.binding.root as TextView
        view.text = tagName
        view.isSelected = adapter.isSelected(position)
    }
}
