/*
 * Login payload; built with no arguments, it is an anonymous login that carries no account params.
 */
package com.camera.photoeditor.community.repository

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LoginRequestBody(
    val platform: String = "anonymity",
    val params: SocialThirdAccountInfo? = null
) : Parcelable
