package app.home.template

import app.databinding.TemplateImageBinding
import app.edit.adapter.BindingViewHolder
import app.recycler.BaseItem
import com.bumptech.glide.Glide
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R

/** The gift-code card at the end of the "All" feed; a tap opens its page. */
class GiftCodeItem(@JvmField val url: String, @JvmField val icon: String) : BaseItem<TemplateImageBinding>() {

    override fun equals(other: Any?) = other is GiftCodeItem && other.url == url && other.icon == icon

    override fun hashCode() = url.hashCode() * 31 + icon.hashCode()

    override fun getLayoutRes() = R.layout.item_home_template_gift

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: BindingViewHolder<TemplateImageBinding>,
                                position: Int, payloads: MutableList<Any>) {
        Glide.with(holder.binding.roundImage).load(icon).into(holder.binding.roundImage)
        holder.binding.root.setOnClickListener(GiftCodeClickListener(this, holder))
    }
}
