/*
 * Open Parcelable type with no fields that subclasses can extend.
 */
package com.camera.photoeditor.community.repository

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
open class SocialThirdAccountInfo : Parcelable
