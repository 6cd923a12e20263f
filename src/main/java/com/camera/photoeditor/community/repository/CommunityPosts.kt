/*
 * One page of posts parsed from JSON; an empty next_token marks the last page for the paging
 * callback.
 */
package com.camera.photoeditor.community.repository

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CommunityPosts(

    @SerializedName("next_token")
    val token: String,
    val contents: List<UserPost>

) : Parcelable
