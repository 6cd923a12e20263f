/*
 * Parcelable pair of a social platform and the account id there.
 */
package com.camera.photoeditor.community.repository

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SocialAccount(val platform: String, val id: String) : Parcelable
