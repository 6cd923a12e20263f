/*
 * Reacts to download events for an effect shown in the inspiration editor fragment. A state change
 * sets a reason string. For any state other than StateA with no network, it also shows a
 * no-internet alert, but only while the fragment's activity is alive. On completion it resets the
 * view model's inverseMatrix flag to false. It then refreshes the adapter row found by the
 * effect's element name.
 */
package com.camera.photoeditor.edit.ui.inspiration

import androidx.fragment.app.Fragment
import app.bitmap.ConfirmClickListener
import app.bitmap.NavigationUtils
import app.dialog.DialogState
import app.dialog.DownloadStateListener
import app.download.DownloadManager2
import app.helpers.AppHelpers
import com.camera.photoeditor.download.Downloadable
import com.camera.photoeditor.download.EffectDownloadable
import com.camera.photoeditor.edit.bean.TemplateInfo
import photo.collage.cn.R

class DownloadCallback(private val effect: EffectDownloadable, private val fragment: InspirationEditorFragment) :
    DownloadStateListener {

    override fun onDownloadStateChanged(downloadable: Downloadable, state: DialogState) {
        val reason = when (state) {
            DialogState.StateA -> "other"
            else -> if (!DownloadManager2.getInstance().isNetworkAvailable(-1)) {
                val context = fragment.context
                val message = NavigationUtils.getString(R.string.community_toast_no_internet)
                val positive = NavigationUtils.getString(R.string.ok_uppercase)
                // No dialog when the host is a fragment whose activity is missing or destroyed
                val host: Any? = fragment
                if (host !is Fragment || (host.activity != null && !host.activity!!.isDestroyed)) {
                    // A detached fragment has a null context, so no alert appears, but the reason
                    // is still "no_internet".
                    context?.let {
                        AppHelpers.createAlertBuilder(it, message, false)
                            .setPositiveButton(positive, ConfirmClickListener(message, positive, null))
                            .create()
                            .show()
                    }
                }
                "no_internet"
            } else {
                "other"
            }
        }
        mapOf("reason" to reason)
    }

    override fun onDownloadCompleted(downloadable: Downloadable) {
        fragment.requireViewModel().inverseMatrix.value = false
        val index: Int = fragment.requireViewModel().positionOf(effect.getElementName())
        // The "state" payload lets the adapter do a partial rebind of that row instead of a full
        // one.
        fragment.effectAdapter.notifyItemChanged(index, "state")
        if (effect is TemplateInfo) {
            mapOf("from" to if (effect.portrait) "cut" else "all")
        }
    }
}
