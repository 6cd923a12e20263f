/*
 * Turns an optional bitmap into a one-value flow of a cached file path. A null bitmap emits null.
 * Otherwise the bitmap is compressed to WEBP, written to a temporary file and renamed to its cache
 * path.
 */
package com.camera.photoeditor.community.repository

import android.graphics.Bitmap
import android.util.Log
import app.bitmap.BitmapUtils
import com.camera.photoeditor.utils.CacheBitmapUtils
import com.flurry.android.FlurryAgent
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun portraitFlow(portrait: Bitmap?): Flow<String?> = flow {
    if (portrait == null) {
        emit(null)
        return@flow
    }
    val bytes = BitmapUtils.compressToSize(
        portrait,
        100,
        Bitmap.CompressFormat.WEBP
    )
    // A random name keeps separate calls from writing over each other's temporary files.
    val tmpName = UUID.randomUUID().toString()
    // Stays empty if any step throws, so collectors get an empty string rather than an exception.
    var bitmapPath = ""
    try {
        var tmpBitmapDir = CacheBitmapUtils.cacheDir
        val targetFolder = File(tmpBitmapDir)
        if (!targetFolder.exists()) {
            targetFolder.mkdirs()
        }
        tmpBitmapDir += "/$tmpName.tmp"
        val tmpBitmapFile = File(tmpBitmapDir)
        FileOutputStream(tmpBitmapFile).use { outStream ->
            outStream.write(bytes)
            outStream.flush()
        }
        // The temporary file is moved to its final cache path once fully written
        val bitmapFilePath = CacheBitmapUtils.getFilePath(tmpName)
        val file = File(bitmapFilePath)
        tmpBitmapFile.renameTo(file)
        bitmapPath = bitmapFilePath
    } catch (e: Exception) {
        Log.d("inspiration", "saveBitmap: " + e.message)
        FlurryAgent.onError("Error", e.message ?: "", e)
    }
    emit(bitmapPath)
}
