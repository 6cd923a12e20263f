/*
 * Binds the sticker detail layout to a StickerDetailFragment and one included check view. Bit 0x1
 * marks a new fragment and 0x2 a full rebind. executeBindings reads and clears them under the
 * lock, attaches the preview click callback and the check text only on a full rebind, and gives
 * the check view a StickerClickListener whenever either bit is set. Preview clicks reach
 * onItemClick through IndexedClickListener, while the check view's listener scrolls the item grid
 * to the next available sticker.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.NavigationUtils
import app.collage3.StickerGiftManager
import app.edit.sticker.EditorFilterTracker
import app.edit.sticker.group.StickerDetailItem
import app.lucky.ui.click.IndexedClickListener
import app.lucky.ui.click.IndexedClickListener.OnItemClickListener
import com.camera.photoeditor.edit.ui.sticker.StickerDetailFragment
import com.camera.photoeditor.edit.ui.sticker.StickerEditorFragment
import com.flurry.android.FlurryAgent
import photo.collage.cn.R

class FragmentStickerBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : StickerDetailBinding(bindingComponent, root, 0, bindings[3] as FrameLayout?, bindings[5] as RecyclerView?, bindings[1] as ImageView?, bindings[4] as RecyclerView?), OnItemClickListener {
    private var mClickListener: StickerClickListener? = null
    /**
     * It starts with every bit set until invalidateAll in init replaces it with 0x2.
     */
    private var mDirtyFlags: Long = -1
    private val includedCheck: ClickableTextBinding?
    private val rootView: ConstraintLayout
    private val callback: View.OnClickListener

    /**
     * There are six slots: 0 is the root, 1 the tagged preview image, 2 the included check layout,
     * and 3 to 5 views with ids. The 0 passed up means no live data is observed.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds))

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        includedCheck!!.setLifecycleOwner(lifecycleOwner)
    }

    override fun invalidateAll() {
        // Both masks used in executeBindings include 0x2, so assigning it alone triggers every
        // update.
        synchronized(this) { mDirtyFlags = 0x2 }
        includedCheck!!.invalidateAll()
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (includedCheck!!.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (14 == variableId) {
            setFragment(variable as StickerDetailFragment?)
        } else {
            return false
        }
        return true
    }

    override fun setFragment(fragment: StickerDetailFragment?) {
        this.mFragment = fragment
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1 }
        notifyPropertyChanged(14)
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, localFieldObj: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun executeBindings() {
        var dirtyFlags: Long

        val mFragment: StickerDetailFragment?
        var listener: StickerClickListener? = null

        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        mFragment = fragment
        val fragmentDirty = dirtyFlags and 0x3L
        // The listener is created once and reused with its fragment replaced; with no fragment it
        // stays null, and the check view is given null.
        if (fragmentDirty != 0L && mFragment != null) {
            listener = mClickListener
            if (listener == null) {
                listener = StickerClickListener()
                mClickListener = listener
            }
            listener.fragment = mFragment
        }
        if (dirtyFlags and 0x2L != 0L) {
            previewImage.setOnClickListener(callback)
            includedCheck!!.setText("stickers")
        }
        if (fragmentDirty != 0L) {
            includedCheck!!.setClickListener(listener)
        }
        // The included layout runs after it has received its text and listener.
        executeBindingsOn(includedCheck)
    }

    override fun onItemClick(index: Int, view: View) {
        var dataBinding = fragment
        if (null == dataBinding) {
            return
        }


        // Once the view model has loaded, the click is only logged. Otherwise it navigates up only
        // when the parent is a StickerEditorFragment, and it does nothing for any other parent.
        if (dataBinding.viewModel.hasLoaded){
            FlurryAgent.logEvent("sticker_fold_button_click", emptyMap())
        } else{
            if (dataBinding.getParentFragment() is StickerEditorFragment) {
                FlurryAgent.logEvent("sticker_fold_exit_button_click", emptyMap())
                NavigationUtils.navigateUp2(dataBinding.getParentFragment() as StickerEditorFragment)
            }

        }

    }

    /**
     * On click, the list scrolls to the first StickerDetailItem after the last visible one whose
     * downloadable is non-null and available. It overshoots by 3 when at least 3 items follow. For
     * example, with limit 12 and last visible 5, the scan starts at 6. If 10 qualifies, diff is 11
     * - 10 = 1, so the list scrolls to 10. The button is then hidden and the click tracked.
     */
    class StickerClickListener : View.OnClickListener {
        var fragment: StickerDetailFragment? = null

        override fun onClick(view: View) {
            val fragment = fragment
            val layoutManager = (fragment!!.binding as StickerDetailBinding).itemRecyclerView.layoutManager as GridLayoutManager
            var position = layoutManager.findLastVisibleItemPosition()
            val limit = fragment.itemAdapter.itemCount
            // The limit is the adapter's item count, so with 12 items and the last visible at 10
            // or later, the click does nothing.
            if (position >= limit - 2) {
                return
            }
            position += 1
            while (position < limit) {
                val itemData = fragment.itemAdapter.getItem(position)
                // Items of other types, or with a null downloadable, are skipped. If no later item
                // qualifies, the loop ends and the button stays visible.
                if (itemData is StickerDetailItem) {
                    if (itemData.sticker.downloadable != null) {
                        if (StickerGiftManager.getInstance().isAvailable(itemData.sticker.downloadable!!)) {
                            var to = position
                            val diff = limit - 1 - position
                            if (diff >= 3) {
                                to = position + 3
                            }
                            (fragment.binding as StickerDetailBinding).itemRecyclerView.smoothScrollToPosition(to)
                            view.visibility = View.GONE
                            EditorFilterTracker.track("sticker")
                            return
                        }
                    }
                }
                position++
            }
        }
    }

    companion object {
        /**
         * The root in slot 0 includes the check view layout, which is bound into slot 2.
         */
        private val sIncludes = ViewDataBinding.IncludedLayouts(6).apply { setIncludes(0, arrayOf("free_today_check_view"), intArrayOf(2), intArrayOf(R.layout.free_today_check_view)) }

        private val sViewsWithIds = SparseIntArray().apply {
            put(R.id.ad_container, 3)
            put(R.id.item_recycler_view, 4)
            put(R.id.group_recycler_view, 5)
        }
    }

    init {
        previewImage.tag = null
        includedCheck = bindings[2] as ClickableTextBinding?
        setContainedBinding(includedCheck)
        rootView = bindings[0] as ConstraintLayout
        rootView.tag = null
        // Tagging the root lets the library find this binding from the view. The click callback is
        // set before invalidateAll, so the first full pass can attach it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        callback = IndexedClickListener(this, 1)
        invalidateAll()
    }

}
