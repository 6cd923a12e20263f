/*
 * Parcelable named entry with a weight, used inside TemplateTagInfo.
 */
package com.camera.photoeditor.edit.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class TemplateTagListInfo(val name:String,val weights: Int): Parcelable
