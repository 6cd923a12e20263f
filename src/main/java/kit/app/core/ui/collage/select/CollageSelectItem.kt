package kit.app.core.ui.collage.select

import app.collage.select.PositionClickListener
import app.collage.select.SelectItem
import app.databinding.RoundImageItemBinding
import app.edit.adapter.BindingViewHolder
import app.recycler.BaseItem
import com.bumptech.glide.Glide
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import java.io.File
import photo.collage.cn.R

/** A picked photo in the collage picker's bottom strip; a tap on its delete icon goes to the adapter's click listener. */
class CollageSelectItem(val item: SelectItem) : BaseItem<RoundImageItemBinding>() {

    override fun getLayoutRes() = R.layout.collage_select_item

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: BindingViewHolder<RoundImageItemBinding>, position: Int, payloads: MutableList<Any>?) {
        val image = holder.binding.itemImage
        Glide.with(image).load(File(item.photoEntry.path)).into(image)
        holder.binding.itemDraft.setOnClickListener(PositionClickListener(adapter, holder, position))
    }

    override fun equals(other: Any?) = other is CollageSelectItem && other.item == item

    override fun hashCode() = item.hashCode()
}
