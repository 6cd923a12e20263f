package photo.collage.cn.main.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.collage3.TemplateDataManager
import app.template.tool.ToolClickListener
import app.template.tool.ToolSelectListener
import com.bumptech.glide.Glide
import com.camera.photoeditor.edit.bean.TemplateInfo
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import photo.collage.cn.R

/** A page of the template detail pager: the large preview, its popularity, and the "make" button. */
class DomesticTemplateDetailItem(val info: TemplateInfo, val listener: ToolSelectListener) :
    AbstractFlexibleItem<DomesticTemplateDetailItem.Holder>() {
    class Holder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter)

    override fun getLayoutRes() = R.layout.domestic_item_template_detail

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>) = Holder(view, adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: Holder, position: Int, payloads: MutableList<Any>?) {
        val image = holder.itemView.findViewById<ImageView>(R.id.iv_photo)
        Glide.with(image).load(info.previewUrl).into(image)
        holder.itemView.findViewById<TextView>(R.id.tv_popularity).text = info.popularity.toString()
        holder.itemView.findViewById<View>(R.id.iv_pro).visibility =
            if (TemplateDataManager.isLocked(info)) View.VISIBLE else View.GONE
        holder.itemView.findViewById<View>(R.id.btn_make).setOnClickListener(ToolClickListener(this))
    }

    override fun equals(other: Any?) = other is DomesticTemplateDetailItem && other.info.elementName == info.elementName

    override fun hashCode() = info.elementName.hashCode()
}
