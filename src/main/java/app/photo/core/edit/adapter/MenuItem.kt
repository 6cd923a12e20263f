package app.photo.core.edit.adapter

import androidx.recyclerview.widget.RecyclerView
import app.databinding.AdjustItemBinding
import app.edit.adapter.BindingViewHolder
import app.edit.menu.effect.EditorMenu
import app.editor.group.BaseItemBinder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R

/**
 * One tool of the adjust menu: icon and label (menu), whether it is the chosen tool (selected)
 * and whether its value differs from the default (isActive).
 */
class MenuItem(val menu: EditorMenu, var selected: Boolean) : BaseItemBinder() {

    var isActive = false

    override fun getLayoutRes(): Int = R.layout.item_adjust_menu

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>?,
        holder: RecyclerView.ViewHolder?,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val binding = (holder as BindingViewHolder<*>).binding as AdjustItemBinding
        binding.setToolInfo(menu)
        binding.setSelected(selected)
        binding.setChecked(isActive)
        binding.executePendingBindings()
    }
}
