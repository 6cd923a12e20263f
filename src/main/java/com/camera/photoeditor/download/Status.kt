/*
 * Source-only marker holding three download state codes, 0 to 2.
 */
package com.camera.photoeditor.download

@Retention(AnnotationRetention.SOURCE)
annotation class Status {
    companion object {
        const val UNDOWNLOAD = 0
        const val DOWNLOADING = 1
        const val DOWNLOADED = 2
    }
}
