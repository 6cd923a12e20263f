/*
 * Parcelable tag holding a name, a weight and its weighted entries.
 */
package com.camera.photoeditor.edit.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class TemplateTagInfo(val tagName:String,val tagWeights: Int,val tagList:List<TemplateTagListInfo>): Parcelable
