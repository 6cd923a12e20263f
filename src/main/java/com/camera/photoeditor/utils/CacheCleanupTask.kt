/*
 * Prunes the bitmap cache directory. It first deletes files matched by the tmp filter. When more
 * than 200 PNG files remain, it walks the surplus in LastModifiedComparator order, deletes those
 * older than three days and marks their keys Cleared.
 */
package com.camera.photoeditor.utils

import app.bitmap.LastModifiedComparator
import java.io.File
import java.util.Arrays
import unnamed.ImageFileFilter

object CacheCleanupTask : Runnable {
    override fun run() {
        val cacheDir = File(CacheBitmapUtils.cacheDir)
        if (!cacheDir.exists() || !cacheDir.isDirectory) {
            return
        }
        cacheDir.listFiles(ImageFileFilter.tmpFilter)?.forEach {
            it.delete()
        }
        val allFiles = cacheDir.listFiles(ImageFileFilter.pngFilter) ?: return
        val fileNumberNeedKeep = 200
        if (allFiles.size > fileNumberNeedKeep) {
            val now = System.currentTimeMillis()
            val lastModifiedComparator = LastModifiedComparator.INSTANCE
            if (allFiles.size > 1) {
                Arrays.sort(allFiles, lastModifiedComparator)
            }
            // With 250 files, only the first 50 after sorting are candidates, so at least 200
            // files always survive.
            for (i in 0 until allFiles.size - fileNumberNeedKeep) {
                val file = allFiles[i]
                // older than three days
                if (now - file.lastModified() > 259200000L) {
                    // The key is the name before the first dot, so abc.png maps back to abc,
                    // matching getFilePath.
                    val key = file.name.substringBefore(".")
                    CacheBitmapUtils.saveStatus(key, CacheBitmapUtils.CacheStatus.Cleared)
                    file.delete()
                }
            }
        }
    }
}
