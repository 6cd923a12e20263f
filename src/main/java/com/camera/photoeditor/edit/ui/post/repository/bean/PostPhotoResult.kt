/*
 * Parcelable holder for a posted photo's id and URL, which Gson fills from the test_id and
 * test_url keys.
 */
package com.camera.photoeditor.edit.ui.post.repository.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class PostPhotoResult(
    @SerializedName("test_id") val id: String?,
    @SerializedName("test_url") val url: String?,
) : Parcelable
