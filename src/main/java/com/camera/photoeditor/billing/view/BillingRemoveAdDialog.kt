/*
 * Shows a full-screen dialog. onCreateView first sets up the window with no title, a transparent
 * background, 0.88 dim, zero padding and match-parent size, and then inflates the layout.
 * onViewCreated wires a close button that dismisses the dialog. The other button logs a click
 * event and creates a BillingRemoveAdCallback for a fixed product id.
 */
package com.camera.photoeditor.billing.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import androidx.fragment.app.DialogFragment
import app.billing.BillingRepository
import billing.popup.BillingRemoveAdCallback
import com.flurry.android.FlurryAgent
import com.flurry.android.FlurryEventRecordStatus
import photo.collage.cn.R

class BillingRemoveAdDialog : DialogFragment() {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The dialog already exists when onCreateView runs; the title feature must be requested
        // before any content is set.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window?.setDimAmount(0.88f)
        dialog!!.window?.decorView?.setPadding(0, 0, 0, 0)
        val params: WindowManager.LayoutParams? = dialog!!.window?.attributes
        // Match-parent in both directions makes the window fill the screen; the attributes are
        // assigned back so the window applies them.
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog!!.window?.attributes = params

        return inflater.inflate(R.layout.dialog_remove_ad_alert, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.remove_ad_dialog_close_btn).setOnClickListener {
            dismiss()
        }
        view.findViewById<Button>(R.id.remove_ad_button).setOnClickListener {
            FlurryAgent.logEvent("Remove_Ad_Pro_Alert_Free_Trial_Click", emptyMap<String, String>())
            FlurryEventRecordStatus.kFlurryEventRecorded
            mutableMapOf(Pair("entrance", "RemoveAd"))
            BillingRepository.getInstance()
            activity!!
            // The fragment is passed in both roles, together with the product id that is also
            // logged below.
            BillingRemoveAdCallback(this, "photoeditora.pro.7freetrial.year1999", this)
            Log.d("BillingRepository", "launchBillingFlow: pay sku===> " + "photoeditora.pro.7freetrial.year1999")
        }
    }


    companion object {
        const val DEFAULT_STATE = 0
    }


}
