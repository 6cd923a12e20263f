/*
 * Effect downloadable fetched from several URLs, exposing nullable progress and a call to start
 * downloading an effect item.
 */
package com.camera.photoeditor.download

import app.edit.menu.effect.EffectItem

interface MultiEffectDownloadable : EffectDownloadable {
    fun startDownload(it: EffectItem)
    val downloadProgress: Int?
    fun getDownloadUrls(): List<String>

    override val elementName: String

    override val elementShowName: String

    override val giftName: String

    override val previewUrl: String
}
