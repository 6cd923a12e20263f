package com.camera.photoeditor

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import photo.collage.cn.R

abstract class BaseFullScreenDialogFragment<T : ViewDataBinding> : BaseDialogFragment<T>() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Requested as the dialog is made, since window features must be set before the dialog's
        // content is set (the fragment sets it as soon as its view exists).
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Assumes the fragment is showing as a dialog at this point.
        dialog!!.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            //只在遮罩这里添加灰色的透明度
            //alpha的取值范围是[0, 1]
            setDimAmount(0.8f)
            // A transparent background and zero decor padding let the content sit flush at the
            // bottom edge.
            setGravity(Gravity.BOTTOM)
            decorView.setPadding(0, 0, 0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.BaseDialogTheme
        )
    }

    override fun onViewDestroyed() {}

    override fun onDestroyView() {
        super.onDestroyView()
        onViewDestroyed()
    }
}
