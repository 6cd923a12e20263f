/*
 * Shows a modal loading dialog: an image that spins without end beside a text that is either the
 * caller's content or a string resource. newInstance packs the options into the arguments bundle,
 * and onCreate copies them into fields that onCreateDialog and initView then read. onStart stamps
 * showTimeMillis each time the dialog starts, and onDestroy cancels the animator that initView
 * started. Both show overloads do nothing when the fragment is already added.
 */
package com.camera.photoeditor.widget

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.databinding.ImageTextViewsBinding
import com.camera.photoeditor.BaseDialogFragment
import photo.collage.cn.R

class LoadingDialog : BaseDialogFragment<ImageTextViewsBinding>() {

    companion object {
        /**
         * Each option goes under its own key. A null content reads back as an empty string,
         * because Bundle.getString with a default returns that default for a stored null.
         */
        fun newInstance(
            content: String? = "",
            chanceName: String = "",
            @StringRes loadingTextRes: Int = R.string.loading_dialog_defalut_loading,
            disableBack: Boolean = false
        ): LoadingDialog {
            return LoadingDialog().apply {
                arguments = bundleOf(
                    "content" to content,
                    "chanceName" to chanceName,
                    "loadingTextRes" to loadingTextRes,
                    "disableBack" to disableBack
                )
            }
        }
    }

    private var disableBack: Boolean = false
    private var content: String = ""
    private var chanceName: String = ""
    @StringRes
    var loadingTextRes: Int = R.string.loading_dialog_defalut_loading
    @JvmField
    var showTimeMillis: Long = -1
    private var rotationAnimator: ObjectAnimator? = null

    override fun getLayoutId(): Int = R.layout.dialog_view_loading

    override fun initView(root: View, savedInstanceState: Bundle?) {
        mBinding.tvContent.text = content
        if (chanceName.isEmpty()) {
            mBinding.nativeAdContainer.visibility = View.GONE
        }
        // With no content, the content view is hidden and tvLoading shows loadingTextRes;
        // otherwise tvLoading keeps its layout text.
        if (content.isEmpty()) {
            mBinding.tvContent.visibility = View.GONE
            mBinding.tvLoading.text = getString(loadingTextRes)
        }
        // Makes one full turn every 800 ms, restarting from 0 and eased at both ends of each turn;
        // it is kept in rotationAnimator so onDestroy can cancel it.
        val animator = ObjectAnimator.ofFloat(mBinding.imageView, "rotation", 0f, 360f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            duration = 800
        }
        animator.start()
        rotationAnimator = animator
    }

    override fun onViewDestroyed() {
    }

    override fun dismiss() {
        super.dismiss()
        mBinding.imageView.clearAnimation()
    }

    override fun onStart() {
        super.onStart()
        showTimeMillis = System.currentTimeMillis()
    }

    fun show(fragmentManager: FragmentManager) {
        if (!isAdded) {
            super.show(fragmentManager, "loading_native_dialog")
        }
    }

    /**
     * Adding an already added fragment makes the fragment manager throw, so repeated calls return
     * early.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (isAdded) return
        super.show(manager, tag)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The title bar is already off: STYLE_NO_TITLE (onCreate) requests it before the dialog's
        // content is added; requesting a window feature here, after the content, throws.
        super.onActivityCreated(savedInstanceState)
        // onCreateDialog has already run, so dialog is set; the transparent background leaves only
        // the layout visible over a 0.8 dim.
        val window = dialog!!.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setDimAmount(0.8f)
            window.decorView.setPadding(0, 0, 0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, so it runs here, ahead of
        // onCreateDialog.
        setStyle(STYLE_NO_TITLE, R.style.RateAlertDialogLucky)
        arguments?.let {
            content = it.getString("content", "") ?: ""
            chanceName = it.getString("chanceName", "") ?: ""
            disableBack = arguments?.getBoolean("disableBack", false) ?: false
            loadingTextRes = arguments?.getInt("loadingTextRes", R.string.loading_dialog_defalut_loading)
                ?: R.string.loading_dialog_defalut_loading
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        rotationAnimator?.cancel()
        rotationAnimator = null
        super.onDestroy()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (disableBack) {
            dialog.setOnKeyListener(DisableBackKeyListener)
        }
        return dialog
    }

    object DisableBackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
            return when (keyCode) {
                // Consumes only the back key's ACTION_DOWN; its ACTION_UP and all other keys
                // return false and reach the dialog's own handling.
                KeyEvent.KEYCODE_BACK -> event.action == KeyEvent.ACTION_DOWN
                else -> false
            }
        }
    }
}
