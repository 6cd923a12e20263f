package app.editor.group

import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RoundImageBinding2
import app.edit.adapter.BindingViewHolder
import app.beauty.bean.PhotoBackgroundItem
import com.bumptech.glide.Glide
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
        // A colour background has no preview image: its swatch shows the colour.
        Glide.with(binding.imageView).clear(binding.imageView)
        if (data.color != 0) binding.imageView.setImageDrawable(ColorDrawable(data.color))
        else EffectImageLoader.loadImage(binding.imageView, data.preViewUri)
        binding.setFlag(adapter?.isSelected(position) == true)
    }
}
