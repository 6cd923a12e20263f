/*
 * ViewModel whose config string is computed by StickerConfigFactory on first read.
 */
package app.bratanix

import app.tracker.CameraBaseViewModel

class StickerConfig : CameraBaseViewModel() {
    val lazyConfig = lazy(StickerConfigFactory)
}
