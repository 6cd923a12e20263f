package kit.app.core.edit.ui.inspiration.list.item

import android.view.View
import app.collage3.CollageTemplateElement
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import photo.collage.cn.R

/** A square template of the template list's grid. */
class TemplateSquareItem(@JvmField val e: CollageTemplateElement) : AbstractFlexibleItem<TemplateSquareItem.Holder>() {
    class Holder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter)

    override fun getLayoutRes() = R.layout.item_editor_template

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>) = Holder(view, adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: Holder, position: Int, payloads: MutableList<Any>?) {
        bindTemplate(holder.itemView.findViewById(R.id.iv_template), e, payloads)
    }

    override fun equals(other: Any?) = other is TemplateSquareItem && other.e.name == e.name

    override fun hashCode() = e.name.hashCode()
}
