package app.editor.group

import androidx.recyclerview.widget.RecyclerView
import app.databinding.RoundImageBinding2
import app.edit.adapter.BindingViewHolder
import app.beauty.bean.PhotoBackgroundItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R

/**
 * One background of the fit screen's item list: the background's preview, marked when selected.
 * Its item's state is refreshed when billing changes (ItemProgressObserver).
 */
class ProgressBackgroundItem(@JvmField val data: PhotoBackgroundItem) : BaseItemBinder() {

    override fun getLayoutRes(): Int = R.layout.item_fit_group_item

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>?,
        holder: RecyclerView.ViewHolder?,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val binding = (holder as BindingViewHolder<*>).binding as RoundImageBinding2
        EffectImageLoader.loadImage(binding.imageView, data.preViewUri)
        binding.setFlag(adapter?.isSelected(position) == true)
    }
}
