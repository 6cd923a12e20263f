/*
 * Parcelable Gson result that pairs a list of TestPostContent with the next_token string and a
 * count.
 */
package com.camera.photoeditor.edit.ui.post.repository.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class TestPostResult(
    @SerializedName("next_token") val next_token: String?,
    @SerializedName("contents") val list: List<TestPostContent> = emptyList(),
    @SerializedName("count") val count: Int
) : Parcelable
