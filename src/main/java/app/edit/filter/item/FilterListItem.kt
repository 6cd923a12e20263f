package app.edit.filter.item

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.camera.frame.TextureCoordinateMapper
import app.databinding.FilterItemBindingBase
import app.edit.adapter.CachedEffectItem
import app.edit.adapter.EffectViewHolder
import app.edit.adapter.FilterItem
import app.edit.adapter.FilterItemData
import app.edit.menu.effect.EffectItem
import app.frame.render.LookupFilter
import com.bumptech.glide.Glide
import app.camera.frame.GLFramebufferFilter
import com.camera.photoeditor.utils.CacheBitmapUtils
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R

/**
 * One entry of the domestic filter list and of the glitch list. The thumbnail is the item's
 * preview image, or, once the list has cached a small copy of the photo under the item's note,
 * that copy run through the item's LUT (filters) or through the filter that [filterLookup] gives
 * (glitch effects whose files are downloaded). The state view shows the lock, download and progress state.
 */
class FilterListItem @JvmOverloads constructor(
    @JvmField val data: EffectItem,
    private val filterLookup: ((EffectItem) -> Any?)? = null
) : AbstractFlexibleItem<EffectViewHolder<FilterItemBindingBase>>() {

    override fun getLayoutRes(): Int = R.layout.filter_list_item

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<*>>
    ): EffectViewHolder<FilterItemBindingBase> = EffectViewHolder(view, adapter)

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: EffectViewHolder<FilterItemBindingBase>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        holder.stateView.showState(data)
        // A "progress" payload only updates the state.
        if (payloads.contains("progress")) return
        val binding = holder.binding
        val itemData = data as FilterItemData
        binding.filterName.text = itemData.showName
        binding.colorBar.setBackgroundColor(Color.parseColor(itemData.barColor))
        binding.filterBorder.isVisible = adapter.isSelected(position)
        val key = when (data) {
            is FilterItem -> data.note
            is CachedEffectItem -> data.note
            else -> null
        }
        val filter = if (data is FilterItem) LookupFilter(data.filterInfo.lutUri)
        else if (data.isDownloaded()) filterLookup?.invoke(data) as? GLFramebufferFilter else null
        if (key == null || filter == null || itemData.isNoFilter) {
            Glide.with(binding.imgFilter).load(itemData.previewUri).into(binding.imgFilter)
            return
        }
        // A tap downloads or unlocks the item from its preview in the image cache (DownloadAction,
        // UnlockAction), so the preview is loaded also when the row shows the photo.
        Glide.with(binding.imgFilter).load(itemData.previewUri).preload()
        val callback = if (data is FilterItem) LutBitmapCallback(data.filterInfo.lutUri, binding, this)
        else ElementBitmapCallback((data as CachedEffectItem).glitchInfo.elementName, binding, this)
        TextureCoordinateMapper.processAsync(
            CacheBitmapUtils.fetchBitmap(key), filter, ContextCompat.getMainExecutor(binding.imgFilter.context), callback
        )
    }

    override fun equals(other: Any?): Boolean = this === other

    override fun hashCode(): Int = System.identityHashCode(this)
}
