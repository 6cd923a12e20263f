/*
 * Binds the glitch editor layout to a fragment and a tab adapter, tracking what needs rebinding as
 * dirty bits in the Long `_all`. Setting the fragment raises 0x1, setting the adapter raises 0x2,
 * and invalidateAll resets the bits to 0x4. executeBindings takes a snapshot of the bits and
 * clears them under a lock, then rebinds only the views whose mask matches. Clicks on two views go
 * through onItemClick to the fragment, while a reused ScrollToNextGlitchListener is handed to the
 * included binding mboundView0, which is kept in step with this one at every stage.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.collage3.GlitchEffectManager
import app.edit.adapter.GlitchItem
import app.edit.adapter.GlitchTabAdapter
import app.edit.menu.tracking.EditorFilterTracker
import app.lucky.ui.click.IndexedClickListener
import com.camera.photoeditor.edit.opengl.GLZoomImageView
import com.camera.photoeditor.edit.ui.glitch.GlitchEditorFragment
import com.camera.photoeditor.edit.ui.glitch.widget.CustomSeekBarGroupView

import photo.collage.cn.R

class GlitchEditorBinding2: GlitchEditorBinding, IndexedClickListener.OnItemClickListener {

    // dirty flags
    var _all: Long

    // views
    val rootLayout: ConstraintLayout

    // listeners
    val applyListener: View.OnClickListener
    val scrollNextListener: View.OnClickListener

    /**
     * Created lazily the first time executeBindings sees a non-null fragment, then kept, so later
     * rebinds only swap its fragment instead of allocating a new listener.
     */
    var mScrollListener: ScrollToNextGlitchListener? = null

    /**
     * `bindings` holds the views that mapBindings found, by slot index. The 0 passed to super
     * means this binding observes no fields of its own, which is why onFieldChange always returns
     * false.
     */
    private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) : super(component, view, 0,
            bindings[5] as FrameLayout, bindings[2] as AppCompatImageView, bindings[8] as RecyclerView,
            bindings[9] as Guideline, bindings[10] as Guideline, bindings[11] as Guideline,
            bindings[6] as GLZoomImageView, bindings[3] as AppCompatImageView,
            bindings[7] as CustomSeekBarGroupView, bindings[1] as RecyclerView) {
        // Overwritten by invalidateAll at the end of the constructor, which leaves only the 0x4
        // bit set.
        this._all = (-1).toLong()
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.setTag(null)
        // Slot 4 is the included layout registered in sIncludes, so this is a binding rather than
        // a plain view.
        mboundView0 = bindings[4] as ClickableTextBinding?
        // links the included binding back to this one when it is present
        setContainedBinding(mboundView0)
        this.editorTitle.setTag(null)
        this.viewCurrentPos2.setTag(null)
        this.cropBarBg.setTag(null)
        // Stores this binding on the root view under the data binding tag, so it can be looked up
        // again from that view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)

        // Both listeners must exist before invalidateAll schedules the first executeBindings,
        // which attaches them. Their indexes, 2 and 1, are the cases that onItemClick switches on.
        applyListener = IndexedClickListener(this, 2)
        scrollNextListener = IndexedClickListener(this, 1)
        // Must run after mboundView0 is assigned, because invalidateAll dereferences it with `!!`.
        invalidateAll()
    }

    /**
     * The 12 matches the highest slot index, 11, plus one. Slots 0 to 3 come from tagged views,
     * slot 4 from the include, and slots 5 to 11 from sViewsWithIds.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 12, sIncludes, sViewsWithIds))

    /**
     * Case 1 comes from editorTitle and case 2 from viewCurrentPos2. Both do nothing while no
     * fragment is set.
     */
    override fun onItemClick(position: Int, view: View) {
        when (position) {
            1 -> {
                mGlitchFragment?.scrollToNext()
            }
            2 -> {
                mGlitchFragment?.applyGlitch()
            }
        }
    }

    /**
     * Scrolls the glitch list ahead to the next item that GlitchEffectManager reports as
     * available, then hides the view that was clicked.
     */
    class ScrollToNextGlitchListener : View.OnClickListener {
        var fragment: GlitchEditorFragment? = null

        override fun onClick(view: View) {
            fragment?.let {
                val recyclerView = (it.mBinding as GlitchEditorBinding).glitchList
                var index = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Only searches when at least two items lie past the last visible one. For
                // example, with 20 items, a last visible index of 18 skips the search, while 17
                // searches from 18 onward.
                if (index < it.viewModel.items.size - 2) {
                    for (i in index + 1 until it.viewModel.items.size) {
                        val item = it.viewModel.items[i] as GlitchItem
                        if (GlitchEffectManager.getInstance().isAvailable(item.id)) {
                            val offset = it.viewModel.items.size - 1 - i
                            // Overshoots by three so the found item is not left at the very edge,
                            // except near the end of the list. With 20 items and a match at 8,
                            // offset is 11, so the list scrolls to 11. A match at 18 gives offset
                            // 1, so it scrolls to 18 itself.
                            index = if (offset < 3) i else i + 3
                            (it.mBinding as GlitchEditorBinding).glitchList.smoothScrollToPosition(index)
                            // The view is hidden only when a target was found. If no later item is
                            // available, the view stays visible and nothing is tracked.
                            view.setVisibility(View.GONE)
                            EditorFilterTracker.track("glitch")
                            break
                        }
                    }
                }
            }
        }
    }

    companion object {
        val sIncludes = ViewDataBinding.IncludedLayouts(12)
        val sViewsWithIds = SparseIntArray()

        init {
            // Declares that the root layout (slot 0) includes this layout, whose binding goes into
            // slot 4.
            sIncludes.setIncludes(0, arrayOf("free_today_check_view"), intArrayOf(4), intArrayOf(R.layout.free_today_check_view))
            sViewsWithIds.put(R.id.ad_container, 5)
            sViewsWithIds.put(com.kwad.sdk.R.id.image, 6)
            sViewsWithIds.put(R.id.seek_bar_group, 7)
            sViewsWithIds.put(R.id.glitch_recycler_view, 8)
            sViewsWithIds.put(R.id.guideline2, 9)
            sViewsWithIds.put(R.id.guideline3, 10)
            sViewsWithIds.put(R.id.guideline4, 11)
        }
    }

    val mboundView0: ClickableTextBinding?

    override fun onFieldChange(localFieldId: Int, localFieldObj: Any?, fieldId: Int): Boolean {
        // No observables are registered for this binding, so no field change ever schedules a
        // rebind.
        return false
    }

    /**
     * Also reports pending work when only the included binding has unapplied changes.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (_all != 0.toLong()) {
                return true
            }
        }
        if (mboundView0!!.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x4 alone already selects every branch in
            // executeBindings.
            this._all = 0x4
        }
        mboundView0!!.invalidateAll()
        requestRebind()
    }

    override fun setGlitchEditorFragment(glitchFragment: GlitchEditorFragment?) {
        mGlitchFragment = glitchFragment
        synchronized(this) {
            _all = _all or 0x1
        }
        // 14 is the same variable id that setVariable routes to this setter.
        notifyPropertyChanged(14)
        requestRebind()
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        mboundView0!!.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Returns false for any id other than 14 or 28, so the caller can tell that the variable does
     * not belong to this layout.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        var variable = true
        if (14 == variableId) {
            setGlitchEditorFragment(value as GlitchEditorFragment?)
        } else if (28 == variableId) {
            setGlitchViewModel(value as GlitchTabAdapter?)
        } else {
            variable = false
        }
        return variable
    }
    override fun setGlitchViewModel(glitchViewModel: GlitchTabAdapter?) {
        mGlitchViewModel = glitchViewModel
        synchronized(this) {
            _all = _all or 0x2
        }
        notifyPropertyChanged(28)
        requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = this._all
            this._all = 0
        }
        val glitchFragment = mGlitchFragment
        val glitchViewModel = mGlitchViewModel
        var scrollListener: ScrollToNextGlitchListener? = null

        // 0x5 covers a fragment change (0x1) or a full rebind (0x4).
        if (dirtyFlags and 0x5L != 0L) {



                // With no fragment, scrollListener stays null, and the included binding below is
                // given a null listener.
                if (glitchFragment != null) {
                        // the listener instance is reused and only its fragment is updated
                        var value = mScrollListener
                        if (value == null) {
                            value = ScrollToNextGlitchListener()
                            mScrollListener = value
                        }
                    value.fragment = glitchFragment
                    scrollListener = value
                }

        }
        // Only a full rebind reattaches these fixed listeners and the fixed text. They never
        // depend on the variables.
        if (dirtyFlags and 0x4L != 0L) {

            editorTitle.setOnClickListener(this.scrollNextListener)
            mboundView0!!.setText("glitches")
            viewCurrentPos2.setOnClickListener(this.applyListener)
        }
        if (dirtyFlags and 0x5L != 0L) {

            mboundView0!!.setClickListener(scrollListener)
        }
        // 0x6 covers an adapter change (0x2) or a full rebind, so a null adapter is also passed
        // through.
        if (dirtyFlags and 0x6L != 0L) {

            this.cropBarBg.setAdapter(glitchViewModel)
        }
        // Applies the included binding's pending changes in the same pass, after its listener and
        // text have been set above.
        ViewDataBinding.executeBindingsOn(mboundView0!!)
    }
}
