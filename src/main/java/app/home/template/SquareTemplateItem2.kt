package app.home.template

import app.databinding.TemplateItemBinding4
import app.edit.adapter.BindingViewHolder
import app.recycler.BaseItem
import com.camera.photoeditor.edit.bean.TemplateInfo
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R

/** A square template card of the home feed, with its name; a tap uses the template. */
class SquareTemplateItem2(@JvmField val template: TemplateInfo, @JvmField val listener: TemplateActionListener) :
    BaseItem<TemplateItemBinding4>(), TemplateProvider {

    override fun getTemplate() = template

    override fun equals(other: Any?) = other is SquareTemplateItem2 && other.template == template

    override fun hashCode() = template.hashCode()

    override fun getLayoutRes() = R.layout.item_template

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: BindingViewHolder<TemplateItemBinding4>,
                                position: Int, payloads: MutableList<Any>) {
        val binding = holder.binding
        TemplateViewBinder.bindTemplateVisibility(binding.titleText, binding.rightImage, template)
        TemplateViewBinder.loadTemplateImage(template, binding.roundImage)
        binding.captionText.text = template.elementName
        binding.root.setOnClickListener(TemplateItemClickListener(this))
    }
}
