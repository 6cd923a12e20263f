/*
 * Base for data-bound fragments with the same inflate-once binding and ComponentMarker injection
 * as the dialog base. It also logs a page name to CrashLogger on each view creation. Rx
 * subscriptions tied to the view are collected in one container and released when the view is
 * destroyed.
 */
package com.camera.photoeditor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.di.ComponentMarker
import app.log.CrashLogger
import dagger.android.support.AndroidSupportInjection
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseFragment<T : ViewDataBinding> : Fragment() {

    /**
     * Lives as long as the fragment instance, not just one view.
     */
    val disposables = CompositeDisposable()

    lateinit var mBinding: T
    val binding: T get() = mBinding

    override fun onAttach(context: Context) {
        if (this is ComponentMarker) {
            AndroidSupportInjection.inject(this)
        }
        super.onAttach(context)
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Pushed on every view creation, even when the binding is reused. Subclasses that do not
        // override getPageName push an empty name.
        CrashLogger.pushMessage(getPageName())
        if (!::mBinding.isInitialized) {
            mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
            mBinding.lifecycleOwner = this
            initView(mBinding.root, savedInstanceState)
        }
        return mBinding.root
    }

    abstract fun getLayoutId(): Int

    abstract fun initView(root: View, savedInstanceState: Bundle?)

    open fun getPageName(): String = ""

    open fun onViewDestroyed() {}

    /**
     * Takes a factory and invokes it at once, so the subscription starts here and is tracked
     * immediately.
     */
    fun addDisposable(disposable: () -> Disposable) {
        disposables.add(disposable.invoke())
    }

    override fun onDestroyView() {
        // clear() disposes the current subscriptions but keeps the container usable, so a rebuilt
        // view can add new ones. dispose() would make later additions get disposed right away.
        disposables.clear()
        super.onDestroyView()
        // Runs the subclass hook after the subscriptions are released and the framework has torn
        // the view down.
        onViewDestroyed()
    }
}
