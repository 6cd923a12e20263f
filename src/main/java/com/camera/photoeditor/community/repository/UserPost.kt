/*
 * Describes one community feed post in three forms: the Room table all_posts, a Parcelable built
 * by @Parcelize, and a Gson model. The @SerializedName keys map the JSON field names onto these
 * properties.
 */
package com.camera.photoeditor.community.repository

import android.os.Parcel
import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Entity(tableName = "all_posts")
@Parcelize
data class UserPost(
    @SerializedName("post_id") @PrimaryKey
    val id: String,

    @SerializedName("user_name")
    var userName: String?,

    @SerializedName("user_id")
    var userID: String?,

    @SerializedName("user_portrait")
    var userPortrait: String?,

    @SerializedName("original_pic")
    val originalUrl: String,

    @SerializedName("retouched_pic")
    val retouchedUrl: String,

    @SerializedName("liked_count")
    val likeCount: Int,

    @SerializedName("is_pgc")
    val isPgc: Boolean = false,

    @SerializedName("is_new")
    val isNew: Boolean = false,

    @SerializedName("like_rate")
    val likeRate: Float,

    val tags: List<String>,

    var skipOrLike: Int = 0,

    var userPostSendTime: Long = 0L
) : Parcelable
