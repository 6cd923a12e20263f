/*
 * Parcelable wrapper that holds a list of Post objects in contents.
 */
package com.camera.photoeditor.community.repository

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Posts(
    val contents: List<Post>
): Parcelable
