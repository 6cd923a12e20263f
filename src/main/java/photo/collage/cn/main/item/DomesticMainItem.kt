package photo.collage.cn.main.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.collage3.TemplateDataManager
import com.bumptech.glide.Glide
import com.camera.photoeditor.edit.bean.TemplateInfo
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import photo.collage.cn.R

/** A template in a tag's grid: its preview, name, and the pro badge while it is locked. */
class DomesticMainItem(val templateInfo: TemplateInfo, val tagName: String) :
    AbstractFlexibleItem<DomesticMainItem.Holder>() {
    class Holder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter)

    override fun getLayoutRes() = R.layout.domestic_item_main

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>) = Holder(view, adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: Holder, position: Int, payloads: MutableList<Any>?) {
        val image = holder.itemView.findViewById<ImageView>(R.id.iv_template)
        Glide.with(image).load(templateInfo.thumbnailUrl).into(image)
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = templateInfo.elementShowName
        holder.itemView.findViewById<View>(R.id.iv_pro).visibility =
            if (TemplateDataManager.isLocked(templateInfo)) View.VISIBLE else View.GONE
    }

    override fun equals(other: Any?) = other is DomesticMainItem && other.templateInfo.elementName == templateInfo.elementName

    override fun hashCode() = templateInfo.elementName.hashCode()
}
