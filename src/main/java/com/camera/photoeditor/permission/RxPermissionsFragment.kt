/*
 * Bridges runtime permission results to waiting subjects: a caller puts a PublishSubject under
 * each permission name, and when the platform delivers results for request code 42, each named
 * subject gets one Permission and then completes. The map is the only state the request side and
 * the result side share.
 */
package com.camera.photoeditor.permission

import android.annotation.TargetApi
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.permission.Permission
import app.rx.subject.PublishSubject

class RxPermissionsFragment : Fragment() {

    /**
     * Keyed by permission name; an entry is removed as soon as its result arrives, so each subject
     * fires at most once.
     */
    val pendingSubjects = HashMap<String, PublishSubject<Permission>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retains the fragment, and with it the pending map, across configuration changes, so a
        // result delivered after rotation still finds its subjects.
        this.retainInstance = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results from any other request code are left to other handlers.
        if (requestCode != PERMISSIONS_REQUEST_CODE) return
        // The rationale flags are read at result time, when they reflect the user's latest answer.
        val shouldShowRequestPermissionRationale = BooleanArray(permissions.size)
        for (i in permissions.indices) {
            shouldShowRequestPermissionRationale[i] = this.shouldShowRequestPermissionRationale(permissions[i])
        }

        // Names and grant codes are paired by index, so grantResults must be at least as long as
        // permissions.
        permissions.mapIndexed { i, permission -> Permission(permission, grantResults[i] == PackageManager.PERMISSION_GRANTED, shouldShowRequestPermissionRationale[i]) }
            .forEach { perm ->
                val subject = pendingSubjects[perm.name]
                // The entry is removed before emitting, so a subscriber that asks again for the
                // same permission starts a fresh entry.
                pendingSubjects.remove(perm.name)
                subject?.onNext(perm)
                subject?.onComplete()
            }
    }

    companion object {
        const val PERMISSIONS_REQUEST_CODE = 42
    }
}
