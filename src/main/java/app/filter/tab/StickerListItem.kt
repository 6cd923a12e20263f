package app.filter.tab

import androidx.recyclerview.widget.RecyclerView
import app.billing.binding.BillingItem
import app.databinding.ItemBrataNixBinding
import app.edit.adapter.BindingViewHolder
import app.editor.group.BaseItemBinder
import app.sticker.download.BrataNixElement
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R

/**
 * One live sticker cell of the camera's sticker pages: the sticker's preview, framed while the
 * sticker is selected in its page's adapter.
 */
class StickerListItem(val element: BrataNixElement) : BaseItemBinder() {
    override fun getLayoutRes() = R.layout.item_live_sticker

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>?,
        holder: RecyclerView.ViewHolder?,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        @Suppress("UNCHECKED_CAST")
        val binding = (holder as BindingViewHolder<ItemBrataNixBinding>).binding
        binding.setSelected(adapter?.isSelected(position) == true)
        BillingItem.BindingHelpers.loadSticker(binding.itemImg, element.preViewUri)
        binding.executePendingBindings()
    }
}
