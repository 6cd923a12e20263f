/*
 * Binds one group entry of a FlexibleAdapter list to an EffectItemBinding row. bindViewHolder
 * takes one of two paths, chosen by data.downloadState. One path is a Glide load with a
 * placeholder. The other loads the preview, sizes and rounds the state overlay, and picks its
 * badges. Both paths end by setting the name text and the selected state from the adapter's
 * selection.
 */
package app.editor.group

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.beauty.bean.BeautyEffectItem
import app.collage3.BackgroundManager
import app.collage3.ElementData
import app.databinding.EffectItemBinding
import app.edit.adapter.BindingViewHolder
import app.edit.menu.effect.BackgroundElement
import com.bumptech.glide.Glide
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R

class FitGroupItem(@JvmField val data: BeautyEffectItem) : BaseItemBinder() {
    override fun getLayoutRes(): Int = R.layout.item_fit_group

    override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<*>>?,
            holder: RecyclerView.ViewHolder?,
            position: Int,
            payloads: MutableList<Any>
    ) {
        // The holder must be a BindingViewHolder whose binding is an EffectItemBinding; any other
        // holder throws ClassCastException here.
        val binding = (holder as BindingViewHolder<*>).binding as EffectItemBinding
        if (data.downloadState != -1) {
            // When downloadState is anything but -1, Glide loads that value itself, and none of
            // the overlay styling below runs.
            Glide.with(binding.image.context).load(data.downloadState).placeholder(R.drawable.effect_image_holder)
                    .into(binding.image)
        } else {
            EffectImageLoader.loadImage(binding.image, data.preViewUri)
            val containerView: FrameLayout = binding.stateView.mBinding.frame
            // The overlay frame copies the thumbnail's width and height so the badges sit over the
            // image.
            val layoutParams = containerView.layoutParams
            layoutParams.height = binding.image.layoutParams.height
            layoutParams.width = binding.image.layoutParams.width
            binding.stateView.mBinding.frame.layoutParams = layoutParams
            // One radius from EffectImageLoader rounds all four corners of the free badge and the
            // pro image's top-left corner.
            val radius = EffectImageLoader.cornerRadius
            binding.stateView.setFreeTodayRadius(radius, radius, radius, radius)
            binding.stateView.setImageProLeftTopRound(radius)
            // A null adapter counts as not selected. A selected row always hides the free badge
            // and sets the pro icon.
            if (adapter != null && adapter.isSelected(position)) {
                binding.stateView.setFreeTodayVisible(false)
                binding.stateView.setProIconDrawable()
            } else {
                // Only an ElementData cover that BackgroundManager reports as available shows the
                // free badge without setting the pro icon. Every other unselected case hides the
                // badge and sets the pro icon.
                if (data.cover is ElementData) {
                    val manager: BackgroundManager = BackgroundManager.getInstance()
                    val element = data.cover as BackgroundElement
                    if (manager.isAvailable(element)) { // 限免
                        binding.stateView.setFreeTodayVisible(true)
                    } else {
                        binding.stateView.setFreeTodayVisible(false)
                        for (item in data.items) {
                            if (item.needsDownload()) {
                                break
                            }
                        }
                        binding.stateView.setProIconDrawable()
                    }
                } else {
                    binding.stateView.setFreeTodayVisible(false)
                    for (item in data.items) {
                        if (item.needsDownload()) {
                            break
                        }
                    }
                    binding.stateView.setProIconDrawable()
                }
            }
        }
        binding.name.text = data.group
        // Read from the adapter on every bind, so the state follows the position rather than the
        // recycled view.
        binding.setSelected(adapter != null && adapter.isSelected(position))
    }
}
