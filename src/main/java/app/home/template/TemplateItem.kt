package app.home.template

import app.databinding.TemplateItemBinding5
import app.edit.adapter.BindingViewHolder
import app.recycler.BaseItem
import com.camera.photoeditor.edit.bean.TemplateInfo
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R

/** A 3:4 template card of the home feed; a tap uses the template. */
class TemplateItem(@JvmField val template: TemplateInfo, @JvmField val listener: TemplateActionListener) :
    BaseItem<TemplateItemBinding5>(), TemplateProvider {

    override fun getTemplate() = template

    override fun equals(other: Any?) = other is TemplateItem && other.template == template

    override fun hashCode() = template.hashCode()

    override fun getLayoutRes() = R.layout.item_template_three_to_four

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: BindingViewHolder<TemplateItemBinding5>,
                                position: Int, payloads: MutableList<Any>) {
        val binding = holder.binding
        TemplateViewBinder.bindTemplateVisibility(binding.categoryName, binding.lockIcon, template)
        TemplateViewBinder.loadTemplateImage(template, binding.imgCover)
        binding.root.setOnClickListener(TemplateUseAltClickListener(this))
    }
}
