package kit.app.core.edit.ui.inspiration.list.item

import android.view.View
import android.widget.ImageView
import app.collage3.CollageTemplateElement
import com.bumptech.glide.Glide
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import photo.collage.cn.R

/** A template of the template list's grid (3:4 cells): its preview, dimmed while it must still be downloaded. */
class TemplateItem(@JvmField val f: CollageTemplateElement) : AbstractFlexibleItem<TemplateItem.Holder>() {
    class Holder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter)

    override fun getLayoutRes() = R.layout.item_editor_template_three_to_four

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>) = Holder(view, adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: Holder, position: Int, payloads: MutableList<Any>?) {
        bindTemplate(holder.itemView.findViewById(R.id.iv_template), f, payloads)
    }

    override fun equals(other: Any?) = other is TemplateItem && other.f.name == f.name

    override fun hashCode() = f.name.hashCode()
}

/** The preview is loaded once; a "state" payload only updates the download dimming. */
internal fun bindTemplate(image: ImageView, effect: CollageTemplateElement, payloads: MutableList<Any>?) {
    if (payloads.isNullOrEmpty()) {
        Glide.with(image).load(effect.preViewUri).into(image)
    }
    image.alpha = if (effect.isDownloaded()) 1f else 0.6f
}
