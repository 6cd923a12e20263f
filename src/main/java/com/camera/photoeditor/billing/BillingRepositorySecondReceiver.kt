/*
 * Broadcast receiver whose onReceive throws a NullPointerException for every broadcast it is
 * delivered.
 */
package com.camera.photoeditor.billing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BillingRepositorySecondReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        throw NullPointerException()
    }

}
