/*
 * Facebook login credentials, used as login request params under the JSON keys access_token and
 * expiration_date.
 */
package com.camera.photoeditor.community.repository

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FaceBookAccountInfo(
    val id: String,
    @SerializedName("access_token")
    val token: String,
    @SerializedName("expiration_date")
    val expirationDate: Long
) : SocialThirdAccountInfo()
