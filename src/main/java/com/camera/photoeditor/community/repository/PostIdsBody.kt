/*
 * Wraps a list of post ids that Gson serializes under the single key post_id.
 */
package com.camera.photoeditor.community.repository

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PostIdsBody(
    @SerializedName("post_id")
    val postId: List<String>
) : Parcelable
