package kit.app.core.ui.gallery

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.photo.model.PhotoGroup
import com.bumptech.glide.Glide
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.io.File
import photo.collage.cn.R

/** An album in the picker's album list: its cover photo, name and photo count. */
class AlbumItem(val group: PhotoGroup) : AbstractFlexibleItem<AlbumItem.Holder>() {
    class Holder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter)

    override fun getLayoutRes() = R.layout.item_album_entry_list

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>) = Holder(view, adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: Holder, position: Int, payloads: MutableList<Any>?) {
        val image = holder.itemView.findViewById<ImageView>(R.id.image)
        group.entry?.let { Glide.with(image).load(File(it.path)).into(image) }
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = group.name
        holder.itemView.findViewById<TextView>(R.id.tv_count).text = (group.entry?.count ?: 0).toString()
    }

    override fun equals(other: Any?) = other is AlbumItem && other.group.bucketName == group.bucketName

    override fun hashCode() = group.bucketName.hashCode()
}
