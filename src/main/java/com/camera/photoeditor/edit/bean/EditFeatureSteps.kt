/*
 * Wraps an ordered list of edit feature entries as one Parcelable value.
 */
package com.camera.photoeditor.edit.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class EditFeatureSteps(val steps: List<EditFeatureInfo>) : Parcelable
