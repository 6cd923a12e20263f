package app.settings.item

import app.databinding.TextItemBinding3
import app.edit.adapter.BindingViewHolder
import app.recycler.BaseItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R

/** One row of the settings list. */
class SettingRow(val item: SettingDataItem) : BaseItem<TextItemBinding3>() {

    override fun equals(other: Any?) = other is SettingRow && other.item == item

    override fun hashCode() = item.hashCode()

    override fun getLayoutRes() = R.layout.setting_item

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: BindingViewHolder<TextItemBinding3>,
                                position: Int, payloads: MutableList<Any>) {
        holder.binding.setItemModel(item)
    }
}
