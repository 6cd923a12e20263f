/*
 * Loads the image at path, shows it in the fragment's preview and publishes it to the cover view
 * model. If no bitmap results, it shows a non-cancelable dialog whose OK button uses
 * ExitClickListener. The scale type depends on whether the bitmap is taller than the screen minus
 * a 195dp bottom bar.
 */
package app.portrait

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.bitmap.BitmapLimits
import app.bitmap.ScreenMetrics
import com.camera.photoeditor.ui.portrait.PortraitSelectFragment
import photo.collage.cn.R

class LoadBitmapTask(private val fragment: PortraitSelectFragment, private val path: String?) {
    suspend fun run() {
        // A null path skips loading and leads straight to the dialog.
        val bitmap: Bitmap? = path?.let { BitmapLimits.loadBitmap(it) }

        bitmap?.let {
            val bitmapHeight = it.height
            val screenHeight: Int = ScreenMetrics.screenHeight
            val bottomBarHeight: Int = ScreenMetrics.dpToPx(195f)

            // Example: a 2000px screen with 195dp equal to 585px leaves 1415px, so a 1600px-tall
            // bitmap gets FIT_XY and a 1200px one gets FIT_CENTER.
            if (bitmapHeight > (screenHeight - bottomBarHeight)) {
                fragment.mBinding.imageFive.setScaleType(ImageView.ScaleType.FIT_XY)
                fragment.mBinding.imageFive.setAdjustViewBounds(true)
            } else {
                fragment.mBinding.imageFive.setScaleType(ImageView.ScaleType.FIT_CENTER)
                fragment.mBinding.imageFive.setAdjustViewBounds(false)
            }
        }

        if (bitmap != null) {
            fragment.mBinding.imageFive.setImageBitmap(bitmap)
            // SaveBitmapTask later reads currentBitmap with !!, so it must be set here first.
            fragment.coverViewModel.currentBitmap.value = bitmap
        } else {
            // Needs the fragment attached, because context!! throws otherwise.
            AlertDialog.Builder(fragment.context!!)
                .setMessage(fragment.getString(R.string.edit_dialog_bitmap_loading))
                .setCancelable(false)
                .setPositiveButton(
                    fragment.getString(R.string.ok_uppercase),
                    ExitClickListener(fragment)
                )
                .create().show()
        }
    }
}
