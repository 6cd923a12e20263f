/*
 * Binds the filter editor layout to a fragment, a tab adapter, a filter view model and two
 * included layouts. Each setter stores its value, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the flags under the lock, updates only the views whose
 * mask bits are set, and finally runs the included bindings. The filter item's apply-state live
 * data is observed as local field 0, so its changes also set a bit. FilterClickListener, given to
 * the included check view, scrolls the filter list ahead to the next available filter.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.collage3.FilterManager
import app.edit.sticker.EditorFilterTracker
import app.edit.adapter.FilterItem
import app.edit.adapter.FilterTabAdapter
import app.filter.anim.FilterViewModel
import app.loading.CombinedLiveData
import com.camera.photoeditor.edit.opengl.GLZoomImageView
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar
import com.camera.photoeditor.edit.ui.filter.FilterEditorFragment
import photo.collage.cn.R

/**
 * The mapped array has ten slots: 0 is the root, 1 and 2 are tagged views, 3 and 4 are the
 * included layouts, and 5 to 9 are views with ids. The 1 passed up is the number of observed local
 * fields.
 */
class FragmentFilterEditorBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : FilterEditorBinding(bindingComponent, root, 1, bindings[5] as FrameLayout?, bindings[8] as View?, bindings[9] as RecyclerView?, bindings[2] as RecyclerView?, bindings[6] as GLZoomImageView?, bindings[7] as CustomSeekBar?, bindings[1] as ImageView?) {
    private var mClickListener: FilterClickListener? = null
    /**
     * Bit 0x1 is the apply-state live data, 0x2 the fragment, 0x4 the adjust item, 0x8 the filter
     * item and 0x10 a full rebind. It starts at -1 until invalidateAll in init replaces it.
     */
    private var mDirtyFlags: Long = -1
    private val includedTitle: ActionButtonBinding?
    private val rootView: ConstraintLayout
    private val includedCheck: ClickableTextBinding?

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds))

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        includedTitle!!.setLifecycleOwner(lifecycleOwner)
        includedCheck!!.setLifecycleOwner(lifecycleOwner)
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Flags are read and cleared in one locked step, so a setter that runs meanwhile lands in
        // the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }

        val mFragment = fragment
        val mAdjustItem = adjustItem
        val mFilterItem = filterItem
        var clickListener: FilterClickListener? = null
        var previewVisibility = 0

        // Mask 0x12 is the fragment or a full rebind. The listener is created once and reused,
        // with only its fragment replaced; with no fragment, clickListener stays null and the
        // check view loses its listener.
        if (dirtyFlags and 0x12L != 0L && mFragment != null) {
            var listener = mClickListener
            if (listener == null) {
                listener = FilterClickListener()
                mClickListener = listener
            }
            listener.fragment = mFragment
            clickListener = listener
        }

        val applyStateDirty = dirtyFlags and 0x19L
        if (applyStateDirty != 0L) {
            val applyState = mFilterItem?.applyState
            // Observes the current live data under local id 0 and drops any earlier one, so later
            // value changes reach onFieldChange and set bit 0x1.
            updateLiveDataRegistration(0, applyState)
            // A null filter item or a null value unboxes to false, which hides the preview icon;
            // when applied, visibility stays 0, which is View.VISIBLE.
            val isApplied = safeUnbox(applyState?.value)
            if (applyStateDirty != 0L) {
                dirtyFlags = dirtyFlags or if (isApplied) 0x40L else 0x20L
            }
            if (!isApplied) {
                previewVisibility = View.GONE
            }
        }
        if (dirtyFlags and 0x14L != 0L) {
            filterTab.adapter = mAdjustItem
        }
        if (dirtyFlags and 0x12L != 0L) {
            includedTitle!!.setFragment(mFragment)
            includedCheck!!.setClickListener(clickListener)
        }
        // Constant texts are written only on a full rebind, since nothing else changes them.
        if (dirtyFlags and 0x10L != 0L) {
            includedTitle!!.setTitle("美化")
            includedCheck!!.setText("filters")
        }

        if (dirtyFlags and 0x19L != 0L) {
            previewIcon.visibility = previewVisibility
        }
        // Included layouts run after this binding has pushed the fragment and listener into them.
        executeBindingsOn(includedTitle)
        executeBindingsOn(includedCheck)
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        // Pending work in either included layout also counts, even when this binding's own flags
        // are clear.
        if (includedTitle!!.hasPendingBindings()) {
            return true
        }
        return if (includedCheck!!.hasPendingBindings()) {
            true
        } else false
    }

    override fun invalidateAll() {
        // Assigning instead of OR-ing is enough, because 0x10 is part of every mask checked in
        // executeBindings.
        synchronized(this) { mDirtyFlags = 0x10 }
        includedTitle!!.invalidateAll()
        includedCheck!!.invalidateAll()
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, localFieldObj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeFilterItemApplyState(localFieldObj as CombinedLiveData<*, *, *>?, fieldId)
        }
        return false
    }

    private fun onChangeFilterItemApplyState(applyState: CombinedLiveData<*, *, *>?, fieldId: Int): Boolean {
        // Only a whole-value change (fieldId == 0) marks the apply state dirty.
        if (fieldId != 0) {
            return false
        }
        // Bit 0x1 falls inside mask 0x19, so the next pass reads the value again and updates the
        // preview icon's visibility.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1 }
        return true
    }

    override fun setFragment(fragment: FilterEditorFragment?) {
        this.mFragment = fragment
        synchronized(this) { mDirtyFlags = mDirtyFlags or 2 }
        notifyPropertyChanged(14)
        requestRebind()
    }

    override fun setAdjustItem(adjustItem: FilterTabAdapter?) {
        this.mAdjustItem = adjustItem
        synchronized(this) { mDirtyFlags = mDirtyFlags or 4 }
        notifyPropertyChanged(28)
        requestRebind()
    }

    override fun setFilterItem(filterItem: FilterViewModel?) {
        this.mFilterItem = filterItem
        synchronized(this) { mDirtyFlags = mDirtyFlags or 8 }
        notifyPropertyChanged(35)
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            14 -> setFragment(variable as FilterEditorFragment?)
            28 -> setAdjustItem(variable as FilterTabAdapter?)
            35 -> setFilterItem(variable as FilterViewModel?)
            else -> return false
        }
        return true
    }

    class FilterClickListener : View.OnClickListener {
        var fragment: FilterEditorFragment? = null

        override fun onClick(v: View) {
            val fragment = fragment
            val layoutManager = (fragment!!.binding as FilterEditorBinding).filterRecyclerView.layoutManager as LinearLayoutManager
            var position = layoutManager.findLastVisibleItemPosition()
            // Nothing happens when at most one item lies past the last visible one, for example
            // with 20 items and the last visible at 18.
            if (position >= fragment.viewModel.filterItems.size - 2) {
                return
            }
            position += 1
            val size = fragment.viewModel.filterItems.size
            while (position < size) {
                // The scan reads the view model's list, and every entry from the start position on
                // must be a FilterItem, since the cast throws otherwise.
                val itemData = fragment.viewModel.filterItems[position] as FilterItem
                val availabel = FilterManager.getInstance().isAvailable(itemData.filterInfo)
                if (availabel) {
                    var to = position
                    val diff = fragment.viewModel.filterItems.size - 1 - position
                    // With 20 items, a match at 12 gives diff 7 and a scroll to 15, while a match
                    // at 18 gives diff 1 and a scroll to 18.
                    if (diff >= 3) {
                        to = position + 3
                    }
                    (fragment.binding as FilterEditorBinding).filterRecyclerView.smoothScrollToPosition(to)
                    // The button is hidden and the click tracked only on a match; if no later
                    // filter is available the loop just ends.
                    v.visibility = View.GONE
                    EditorFilterTracker.track("filter")
                    break
                }
                position++
            }
        }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = ViewDataBinding.IncludedLayouts(10)

        private val sViewsWithIds: SparseIntArray? = SparseIntArray()


        init {
            // The root layout in slot 0 includes two layouts, which are bound into slots 3 and 4.
            sIncludes!!.setIncludes(0, arrayOf("domestic_title_layout", "free_today_check_view"), intArrayOf(3, 4), intArrayOf(R.layout.domestic_title_layout, R.layout.free_today_check_view))
            sViewsWithIds!!.put(R.id.ad_container, 5)
            sViewsWithIds.put(com.kwad.sdk.R.id.image, 6)
            sViewsWithIds.put(R.id.seek_bar, 7)
            sViewsWithIds.put(R.id.bg_bottom, 8)
            sViewsWithIds.put(R.id.filter_recycler_view, 9)
        }
    }

    init {
        filterTab.tag = null
        includedTitle = bindings[3] as ActionButtonBinding?
        setContainedBinding(includedTitle)
        rootView = bindings[0] as ConstraintLayout
        rootView.tag = null
        includedCheck = bindings[4] as ClickableTextBinding?
        setContainedBinding(includedCheck)
        previewIcon.tag = null
        // Tagging the root lets the library find this binding from the view; invalidateAll then
        // schedules the first full pass.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        invalidateAll()
    }
}
