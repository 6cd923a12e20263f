package app.edit.frame

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTextBinding3
import app.edit.adapter.BindingViewHolder
import app.editor.group.BaseItemBinder
import com.bumptech.glide.Glide
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R

/**
 * One frame of the frame detail list: its preview, its name and, when selected, the border.
 */
class FrameViewItem(val effectData: FrameEffectData) : BaseItemBinder() {

    override fun getLayoutRes(): Int = R.layout.item_frame_view

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>?,
        holder: RecyclerView.ViewHolder?,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val binding = (holder as BindingViewHolder<*>).binding as ImageTextBinding3
        Glide.with(binding.roundImage).load(effectData.frameInfo.previewUrl).into(binding.roundImage)
        binding.root.findViewById<TextView>(R.id.tv_name).text = effectData.frameInfo.elementShowName
        binding.image.isVisible = adapter?.isSelected(position) == true
    }
}
