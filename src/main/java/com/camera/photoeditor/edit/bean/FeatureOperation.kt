package com.camera.photoeditor.edit.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Intro: the item of operation
 */
@Parcelize
data class FeatureOperation(
  val name: String,
  val progress: Float? = null,
  val params: List<FeatureOperation>? = null
) : Parcelable
