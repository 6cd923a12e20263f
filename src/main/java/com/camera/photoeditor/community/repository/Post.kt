/*
 * Describes a community post that Gson reads from JSON through the serialized names. Room stores
 * it in the user_posts table keyed by id, and it is parcelable for passing between Android
 * components. It can be turned into a UserPost that carries an author's details.
 */
package com.camera.photoeditor.community.repository

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
@Entity(tableName = "user_posts")
data class Post(
    @PrimaryKey
    @SerializedName("post_id")
    val id: String,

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
    val likeRate: Float
): Parcelable {
    /**
     * Copies the post fields and takes the name, id and portrait from the given UserInfo. Tags
     * start empty and the send time is the current clock, so each call stamps a new time.
     */
    fun toUserPostByUserInfo(userInfo: UserInfo): UserPost {
        return UserPost(
            id = this.id,
                userName = userInfo.name,
                userID = userInfo.id,
            userPortrait = userInfo.portrait,
            originalUrl = originalUrl,
            retouchedUrl = retouchedUrl,
            likeCount = likeCount,
            isPgc = isPgc,
            isNew = isNew,
            likeRate = likeRate,
            tags = emptyList(),
            userPostSendTime = System.currentTimeMillis()
        )
    }
}
