package com.camera.photoeditor.billing.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import billing.popup.DismissCallback
import photo.collage.cn.R

/**
 * Tells the user that the purchase went through; "Got it" closes it and the dismiss listener runs.
 */
class BillingSuccessDialog : DialogFragment() {

    var dismissListener: DismissCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.view_billing_success_dialog, container, false)
        root.findViewById<TextView>(R.id.tv_title).setText(R.string.billing_success_title)
        root.findViewById<TextView>(R.id.tv_got_it).setOnClickListener { dismiss() }
        return root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }
}
