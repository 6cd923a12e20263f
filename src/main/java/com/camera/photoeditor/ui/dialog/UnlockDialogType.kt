/*
 * Lists two dialog kinds, center and bottom, as a Parcelable enum so that a value can be passed in
 * a Bundle.
 */
package com.camera.photoeditor.ui.dialog

import android.os.Parcel
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
enum class UnlockDialogType : Parcelable {

    DialogCenter,
    DialogBottom
}
