/*
 * Room entity keyed by post id that holds integer view, like, reportView and reportLike counters
 * per post, each starting at zero.
 */
package com.camera.photoeditor.community.repository

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.android.parcel.Parcelize

@Entity
@Parcelize
data class PostRecord(
    @PrimaryKey
    val postId: String,
    var viewed: Int = 0,
    var liked: Int = 0,
    var reportView: Int = 0,
    var reportLike: Int = 0
) : Parcelable
