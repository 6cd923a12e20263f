package app.paging

import android.view.View
import android.widget.ImageView
import app.photo.model.PhotoEntry
import com.bumptech.glide.Glide
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.io.File
import photo.collage.cn.R

/** A device photo in a grid; a null entry is a placeholder cell. */
class PhotoItem(val entry: PhotoEntry?) : AbstractFlexibleItem<PhotoItem.Holder>() {
    class Holder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter)

    override fun getLayoutRes() = R.layout.main_photo_item

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>) = Holder(view, adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: Holder, position: Int, payloads: MutableList<Any>?) {
        val image = holder.itemView.findViewById<ImageView>(R.id.image)
        if (entry != null) Glide.with(image).load(File(entry.path)).into(image) else Glide.with(image).clear(image)
        holder.itemView.findViewById<View>(R.id.iv_selected).visibility =
            if (adapter.isSelected(position)) View.VISIBLE else View.GONE
    }

    override fun equals(other: Any?) = other is PhotoItem && other.entry == entry

    override fun hashCode() = entry?.hashCode() ?: 0
}
