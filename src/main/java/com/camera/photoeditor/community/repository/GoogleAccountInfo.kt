/*
 * Google login credential, serialized under the JSON key id_token as login request params.
 */
package com.camera.photoeditor.community.repository

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GoogleAccountInfo(@SerializedName("id_token") val token: String) : SocialThirdAccountInfo()
