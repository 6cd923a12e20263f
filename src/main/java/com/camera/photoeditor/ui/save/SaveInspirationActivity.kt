/*
 * Sets up the save-inspiration screen from intent extras, loading the before and after bitmaps
 * from CacheBitmapUtils into the activity-scoped EditorStateViewModel. Each key is stored in the
 * view model, and its bitmap is fetched only when the key differs from the stored one. If the
 * activity is recreated with the same intent, the bitmaps already held are reused.
 */
package com.camera.photoeditor.ui.save

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.template.editstate.EditorStateViewModel
import com.camera.photoeditor.utils.CacheBitmapUtils
import photo.collage.cn.R

class SaveInspirationActivity : AppCompatActivity() {
    val viewModel by viewModels<EditorStateViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_save_inspiration)

        val beforeKey = intent.getStringExtra("before_key")
        val afterKey = intent.getStringExtra("after_key")
        val fromKey = intent.getStringExtra("from_key")

        // The before key is kept in fromSource. A repeat onCreate with the same key skips the
        // fetch.
        if (beforeKey != null && beforeKey != viewModel.fromSource) {
            viewModel.fromSource = beforeKey
            viewModel.editBitmap = CacheBitmapUtils.fetchBitmap(beforeKey)
        }

        // The after key is kept in flurryEvent. The same rule applies: fetch only on a new key.
        if (afterKey != null && afterKey != viewModel.flurryEvent) {
            viewModel.flurryEvent = afterKey
            viewModel.saveBitmap = CacheBitmapUtils.fetchBitmap(afterKey)
        }

        viewModel.pageName = fromKey ?: "edit_save_page"

        // A missing image_type falls back to "jpg".
        val imageType = intent.getStringExtra("image_type") ?: "jpg"
        viewModel.saveFormat = imageType
    }

    override fun onBackPressed() {
        super.onBackPressed()
        mapOf("from" to viewModel.pageName)
    }
}
