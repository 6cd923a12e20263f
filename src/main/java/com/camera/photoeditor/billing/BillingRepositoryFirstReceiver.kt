/*
 * Broadcast receiver that reads BillingRepository.instanceHolder on each broadcast and then throws
 * a NullPointerException, so onReceive never returns normally.
 */
package com.camera.photoeditor.billing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.billing.BillingRepository

class BillingRepositoryFirstReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        BillingRepository.instanceHolder.run {
            throw NullPointerException()
        }
    }

}
