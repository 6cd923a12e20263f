/*
 * Parcelable contract for a downloadable item: name, type, URL, target path, and a post-download
 * hook reporting success.
 */
package com.camera.photoeditor.download

import android.os.Parcelable

import java.io.File

interface Downloadable: Parcelable {
    val downloadName: String
    /**
     * 下载类型
     */
    val downloadType: String
    fun isDownloaded(): Boolean?
    val downloadUrl: String?

    val downloadItemFilePath: String

    fun processAfterDownload(validPath: File?): Boolean
}
