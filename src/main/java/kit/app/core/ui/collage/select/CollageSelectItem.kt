package kit.app.core.ui.collage.select

import android.view.View
import android.widget.ImageView
import app.collage.select.SelectItem
import com.bumptech.glide.Glide
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.io.File
import photo.collage.cn.R

/** A picked photo in the collage picker's bottom strip; a tap on its delete icon goes to the adapter's click listener. */
class CollageSelectItem(val item: SelectItem) : AbstractFlexibleItem<CollageSelectItem.Holder>() {
    class Holder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter) {
        init {
            view.findViewById<View>(R.id.iv_delete).setOnClickListener(this)
        }
    }

    override fun getLayoutRes() = R.layout.collage_select_item

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>) = Holder(view, adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: Holder, position: Int, payloads: MutableList<Any>?) {
        val image = holder.itemView.findViewById<ImageView>(R.id.image)
        Glide.with(image).load(File(item.photoEntry.path)).into(image)
    }

    override fun equals(other: Any?) = other is CollageSelectItem && other.item == item

    override fun hashCode() = item.hashCode()
}
