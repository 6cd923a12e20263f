package app.collage.select

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import app.collage3.CollageManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.camera.photoeditor.edit.ui.filter.widget.CircleProgress
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import photo.collage.cn.R

/**
 * A layout in the collage screen's list: its preview (kept as [thumbnail] once loaded), the
 * download mark until its file is there, the locked mark, and the download progress held in
 * layoutData.index (-1 when no download runs).
 */
class CollageItem(val layoutData: CollageItem2) : AbstractFlexibleItem<CollageItem.Holder>() {
    var thumbnail: Bitmap? = null

    class Holder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter)

    override fun getLayoutRes() = R.layout.item_collage_layout

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>) = Holder(view, adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: Holder, position: Int, payloads: MutableList<Any>?) {
        val view = holder.itemView
        val info = layoutData.collageInfo
        val loading = view.findViewById<CircleProgress>(R.id.loading)
        val downloading = layoutData.index in 0..99
        loading.visibility = if (downloading) View.VISIBLE else View.GONE
        if (downloading) loading.setProgress(layoutData.index)
        if (payloads?.contains("progress") == true) return
        view.isSelected = adapter.isSelected(position)
        view.findViewById<View>(R.id.download).visibility =
            if (!layoutData.isLocal && !downloading && !info.isDownloaded()) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.ad_watch).visibility =
            if (!layoutData.isLocal && !CollageManager.getInstance().remove(info)) View.VISIBLE else View.GONE
        val image = view.findViewById<ImageView>(R.id.image)
        Glide.with(image).asBitmap().load(layoutData.previewUrl).into(object : BitmapImageViewTarget(image) {
            override fun setResource(resource: Bitmap?) {
                super.setResource(resource)
                if (resource != null) thumbnail = resource
            }
        })
    }

    override fun equals(other: Any?) = other is CollageItem && other.layoutData.elementName == layoutData.elementName

    override fun hashCode() = layoutData.elementName.hashCode()
}
