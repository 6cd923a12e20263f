/*
 * Opens the save screen without putting bitmaps in the intent. The launch helpers store each
 * bitmap in CacheBitmapUtils and pass only the returned keys, along with source labels, as extras.
 * The activity builds SaveBitmapViewModel with the intent extras as its saved-state defaults, so
 * those keys and labels are available through the view model's saved state.
 */
package com.camera.photoeditor.ui.save

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import app.template.editstate.SaveBitmapViewModel
import com.camera.photoeditor.utils.CacheBitmapUtils
import photo.collage.cn.R

class SavePhotoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing intent.extras as the defaults gives the view model the bitmap keys and labels
        // put there by the launch helpers.
        val viewModel = ViewModelProvider(this, SavedStateViewModelFactory(application, this, intent.extras)).get(SaveBitmapViewModel::class.java)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_save)
    }

    companion object {
        /**
         * Caches one bitmap and starts the screen with its key plus the from and flurry labels.
         */
        fun launch(activity: Activity, bitmap: Bitmap, from: String, flurryFrom:String) {
            val key = CacheBitmapUtils.putBitmap(bitmap, null)
            val intent = Intent(activity, SavePhotoActivity::class.java)
            intent.putExtra("bitmap_key", key)
            intent.putExtra("from_key", from)
            intent.putExtra("flurry_key", flurryFrom)
            activity.startActivity(intent)
        }

        /**
         * Caches three bitmaps under separate keys: the displayed one, the original and the one to
         * write out. The labels and image type fall back to "home edit", "pic" and "jpg" when not
         * given.
         */
        fun launchWithDefaults(
            activity: Activity,
            bitmap: Bitmap,
            originBitmap: Bitmap,
            realSaveBitmap:Bitmap,
            flurryFrom:String = "home edit",
            from: String = "pic",
            type: String = "jpg"
        ) {
            val key = CacheBitmapUtils.putBitmap(bitmap, null)
            val srcKey = CacheBitmapUtils.putBitmap(originBitmap, null)
            val realSaveBitmapKey = CacheBitmapUtils.putBitmap(realSaveBitmap, null)

            val intent = Intent(activity, SavePhotoActivity::class.java)
            intent.putExtra("bitmap_key", key)
            intent.putExtra("origin_bitmap_key", srcKey)
            intent.putExtra("real_save_bitmap_key", realSaveBitmapKey)

            intent.putExtra("from_key", from)
            // The image type goes under the extra "imageType".
            intent.putExtra("imageType", type)

            intent.putExtra("flurry_key", flurryFrom)
            activity.startActivity(intent)
        }
    }
}
