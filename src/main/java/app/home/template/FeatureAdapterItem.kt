package app.home.template

import android.view.View
import app.databinding.ItemTemplateFeaturesBinding
import app.edit.adapter.BindingViewHolder
import app.recycler.BaseItem
import com.bumptech.glide.Glide
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R

/** One entry of the feature row above the template feed (edit, camera, collage, ...). */
class FeatureAdapterItem(@JvmField val feature: TemplateFeatureDataItem) : BaseItem<ItemTemplateFeaturesBinding>() {

    override fun equals(other: Any?) = other is FeatureAdapterItem && other.feature == feature

    override fun hashCode() = feature.hashCode()

    override fun getLayoutRes() = R.layout.item_template_features

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: BindingViewHolder<ItemTemplateFeaturesBinding>,
                                position: Int, payloads: MutableList<Any>) {
        val binding = holder.binding
        binding.tvPhotoItemTitle.text = feature.describe
        // An entry with a remote icon holds its URL in label; the others show their drawable.
        if (feature.label.isNotEmpty()) {
            Glide.with(binding.ivPhotoItemIcon).load(feature.label).into(binding.ivPhotoItemIcon)
        } else {
            binding.ivPhotoItemIcon.setImageResource(feature.iconRes)
        }
    }
}
