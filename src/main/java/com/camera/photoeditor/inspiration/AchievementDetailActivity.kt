/*
 * Shows one InspirationPictureInfo passed in under the "PicInfo" extra, binding it through
 * PictureInfoViewModel and drawing it in the picture view.
 */
package com.camera.photoeditor.inspiration

import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import app.databinding.InspirationPictureBinding
import app.inspiration.PictureInfoViewModel

import com.camera.photoeditor.inspiration.model.InspirationPictureInfo
import com.camera.photoeditor.inspiration.view.InspirationPictureView

import photo.collage.cn.R

class AchievementDetailActivity : AppCompatActivity() {

    val viewModel by viewModels<PictureInfoViewModel>()
    lateinit var dataBinding: InspirationPictureBinding

    fun onBackClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_achievement_detail)
        // Setting the lifecycle owner lets the layout observe the view model's LiveData and
        // refresh when pictureInfo changes.
        dataBinding.lifecycleOwner = this
        dataBinding.item = viewModel

        dataBinding.pictureView.listener = object : InspirationPictureView.Listener {
            override fun onFinished() {

            }
        }

        viewModel.pictureInfo.value = intent?.getParcelableExtra<InspirationPictureInfo>("PicInfo")
        val pictureInfo = viewModel.pictureInfo.value
        // Without the extra, pictureInfo stays null and the picture view is never loaded.
        pictureInfo?.let {
            dataBinding.pictureView.loadPictureInfo(it, 1f)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
