/*
 * Binds the consent screen layout to a GdprFragment and routes a click on the title text to
 * onItemClick through an IndexedClickListener built once in init. The fragment setter marks only
 * bit 0x1, but executeBindings acts on bit 0x2 alone, which invalidateAll sets, so the listener is
 * attached on the first full pass. A click confirms consent through a one-shot stream, writes the
 * current consent status into the fragment's view model and navigates back.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import app.bitmap.NavigationUtils
import app.consent.ConsentManager
import app.consent.GrantedConsumer
import app.consent.GrantedErrorLogger
import app.consent.GrantedFilter
import app.gdpr.model.ConsentState
import app.lucky.ui.click.IndexedClickListener
import app.lucky.ui.click.IndexedClickListener.OnItemClickListener
import com.camera.photoeditor.ui.gdpr.GdprFragment
import io.reactivex.Observable
import photo.collage.cn.R

class FragmentGdprBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : GdprBinding(bindingComponent, root, 0, bindings[2] as ImageView?, bindings[3] as Guideline?, bindings[1] as TextView?, bindings[5] as TextView?, bindings[4] as TextView?), OnItemClickListener {
    private var mDirtyFlags: Long = -1
    private val rootView: ConstraintLayout
    private val callback: View.OnClickListener

    /**
     * There are six slots and no included layouts: 0 is the root, 1 is the only tagged view, and 2
     * to 5 are views with ids. No live data is observed, so onFieldChange always returns false.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds))

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val callback = callback
        if (dirtyFlags and 2L != 0L) {
            titleText.setOnClickListener(callback)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 2 }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, localFieldObj: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setGdpr(gdpr: GdprFragment?) {
        mGdpr = gdpr
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1 }
        notifyPropertyChanged(14)
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (14 == variableId) {
            setGdpr(variable as GdprFragment?)
            return true
        }
        return false
    }

    override fun onItemClick(index: Int, view: View) {
        val dataBinding = gdpr
        // Clicks that arrive before a fragment is set do nothing.
        if (null != dataBinding) {
            // Observable.just emits a single true, which passes through GrantedFilter to
            // GrantedConsumer, with errors sent to GrantedErrorLogger. With no scheduler set, this
            // runs synchronously on the clicking thread.
            Observable.just(true).filter(GrantedFilter.INSTANCE).subscribe(GrantedConsumer, GrantedErrorLogger.INSTANCE)
            val templateGuideViewModel = dataBinding.viewModel
            val consentStatus = ConsentManager.consentStatus
            (templateGuideViewModel.currentTemplate as MutableLiveData<ConsentState>).setValue(consentStatus)
            NavigationUtils.navigateUp2(dataBinding)
        }
    }

    companion object {
        private val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.bg_gdpr, 2)
            sViewsWithIds.put(R.id.guideline, 3)
            sViewsWithIds.put(R.id.tv_welcome, 4)
            sViewsWithIds.put(R.id.tv_describe, 5)
        }
    }

    init {
        rootView = bindings[0] as ConstraintLayout
        rootView.tag = null
        titleText.tag = null
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        callback = IndexedClickListener(this, 1)
        invalidateAll()
    }
}
