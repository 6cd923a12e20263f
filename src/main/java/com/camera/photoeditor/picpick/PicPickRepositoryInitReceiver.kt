/*
 * A broadcast receiver whose onReceive throws NullPointerException on every broadcast it receives.
 */
package com.camera.photoeditor.picpick

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PicPickRepositoryInitReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        throw NullPointerException()
    }
}
