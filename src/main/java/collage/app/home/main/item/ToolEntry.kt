package collage.app.home.main.item

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.template.tool.ToolItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import photo.collage.cn.R

/** A tool of the photo tab's tools row, [width] pixels wide. */
class ToolEntry(val item: ToolItem) : AbstractFlexibleItem<ToolEntry.Holder>() {
    var width = 0

    class Holder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter)

    override fun getLayoutRes() = R.layout.domestic_item_main_pic_tab

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>) = Holder(view, adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: Holder, position: Int, payloads: MutableList<Any>?) {
        holder.itemView.layoutParams.width = width
        holder.itemView.findViewById<View>(R.id.bg_container).setBackgroundColor(Color.parseColor(item.colorHex))
        holder.itemView.findViewById<ImageView>(R.id.iv_pic).setImageResource(item.iconRes)
        holder.itemView.findViewById<TextView>(R.id.tv_pic).text = item.title
    }

    override fun equals(other: Any?) = other is ToolEntry && other.item == item

    override fun hashCode() = item.hashCode()
}
