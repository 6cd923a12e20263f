/*
 * Binds one beauty-effect entry in a RecyclerView list. Each holder gets a fixed width. A full
 * bind shows the group name and icon and tints the icon, flag and label by selection. The default
 * flag is shown only when the stored value for the group is non-zero. Partial rebinds only toggle
 * that flag.
 */
package app.filter.tab

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BaseBeautyItemBinding
import app.edit.adapter.BindingViewHolder
import app.editor.group.BaseItemBinder
import app.edit.menu.effect.EffectEntry
import app.bratanix.BeautyPrefs
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R

class BeautyItemBinder(val beautyInfo: EffectEntry, val itemWidth: Int) : BaseItemBinder() {
    override fun getLayoutRes() = R.layout.item_beauty_list
    override fun createHolder(
        view: View?,
        adapter: FlexibleAdapter<*>?
    ): BindingViewHolder<*> {
        // Every created holder is forced to itemWidth, overriding the width from the layout file.
        return super.createHolder(view, adapter).apply {
            itemView.updateLayoutParams {
                this.width = itemWidth
            }
        }
    }

    fun tintView(view: ImageView, selectColor: Int) {
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(selectColor))
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>?,
        holder: RecyclerView.ViewHolder?,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        (holder as BindingViewHolder<BaseBeautyItemBinding>?)?.run {
            binding?.run {

                // Only the first payload is read. Any value other than "hide" or "show" changes
                // nothing, and no full rebind happens.
                if (!payloads.isNullOrEmpty()) when (payloads[0]) {
                    "hide" -> defaultFlag.visibility = View.INVISIBLE
                    "show" -> defaultFlag.visibility = View.VISIBLE
                } else {
                    beautyType.text = beautyInfo.group.name
                    beautyIcon.setImageResource(beautyInfo.typeId)

                    val selectColor = itemView.resources.getColor(R.color.c_584afd)
                    val unSelectColor = Color.parseColor("#1a1a1a")
                    // A null adapter counts as unselected. When this position is in the adapter's
                    // selected set, the icon, flag and label all take the c_584afd colour;
                    // otherwise all three use #1a1a1a.
                    if (adapter != null && adapter.selectedPositionsAsSet.contains(position)) {
                        tintView(beautyIcon, selectColor)
                        tintView(defaultFlag, selectColor)
                        beautyType.setTextColor(selectColor)
                    } else {
                        tintView(beautyIcon, unSelectColor)
                        tintView(defaultFlag, unSelectColor)
                        beautyType.setTextColor(unSelectColor)
                    }
                    // A stored value of 0 hides the flag with INVISIBLE, which keeps its layout
                    // space. Any other value, such as 35, shows it.
                    if (BeautyPrefs.getBeautyValue(beautyInfo.group) == 0)
                        defaultFlag.visibility = View.INVISIBLE
                    else
                        defaultFlag.visibility = View.VISIBLE
                }
            }
        }
    }
}
