package lib.photo.editor.stats.record

import app.billing.binding.BillingItem
import com.camera.photoeditor.download.Downloadable

/**
 * Records that the download dialog opened for an item, with the item's effect type.
 */
object DownloadTracker {

    @JvmStatic
    fun track(downloadable: Downloadable) {
        BillingItem.trackEvent("download_dialog_show", mapOf("type" to BillingItem.typeName(downloadable)))
    }
}
