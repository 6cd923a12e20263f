/*
 * Inflates a data binding once per fragment instance and reuses it when the dialog's view is
 * rebuilt. Fragments that implement ComponentMarker get injected on attach. Cancelling the dialog
 * also reaches an optional external listener.
 */
package com.camera.photoeditor

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import app.di.ComponentMarker
import dagger.android.support.AndroidSupportInjection

/**
 * Base for data-bound dialogs. Subclasses give getLayoutId() and set up their views in initView.
 */
abstract class BaseDialogFragment<T : ViewDataBinding> : DialogFragment() {

    lateinit var mBinding: T
    val binding: T get() = mBinding
    var cancelListener: DialogInterface.OnCancelListener? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected fields are ready before any later
        // callback uses them.
        if (this is ComponentMarker) {
            AndroidSupportInjection.inject(this)
        }
        super.onAttach(context)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Called after DialogFragment's own cancel handling. A null listener adds nothing.
        cancelListener?.onCancel(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding survives onDestroyView, so a rebuilt view returns the same root and initView
        // runs only once per instance.
        if (!::mBinding.isInitialized) {
            mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
            // The owner is the fragment itself rather than its view lifecycle, matching a binding
            // that outlives the view.
            mBinding.lifecycleOwner = this
            initView(mBinding.root, savedInstanceState)
        }
        return mBinding.root
    }

    abstract fun getLayoutId(): Int

    abstract fun initView(root: View, savedInstanceState: Bundle?)

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs the hook after the framework has torn the view down.
        onViewDestroyed()
    }

    open fun onViewDestroyed() {}
}
