package com.camera.photoeditor.edit.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Intro: edit feature info(function and param)
 */
@Parcelize
data class EditFeatureInfo(val featureName: String,
                           val operations: List<FeatureOperation>? = null) : Parcelable
