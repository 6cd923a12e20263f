package collage.app.home.main.item

import android.view.View
import android.widget.TextView
import app.photo.model.TimeEntry
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import photo.collage.cn.R

/** A date header of the photo timeline; it spans the whole row. */
class TimeItem(val entry: TimeEntry) : AbstractFlexibleItem<TimeItem.Holder>() {
    class Holder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter)

    override fun getLayoutRes() = R.layout.domestic_item_photo_time

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>) = Holder(view, adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: Holder, position: Int, payloads: MutableList<Any>?) {
        (holder.itemView as TextView).text = entry.time
    }

    override fun equals(other: Any?) = other is TimeItem && other.entry == entry

    override fun hashCode() = entry.hashCode()
}
