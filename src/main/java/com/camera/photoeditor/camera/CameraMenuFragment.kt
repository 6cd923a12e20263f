/*
 * Main bottom menu panel of the camera. initView binds this fragment and the shared
 * PreviewCropViewModel into the layout, picks the sticker button icon from StickerConfig and hides
 * four text labels. checkStoragePermission also runs on every onResume, so a permission granted
 * while the user was away takes effect on return. It loads only for album-entry sessions with
 * READ_EXTERNAL_STORAGE granted, and each resulting uri is posted to coverImage as a
 * ThumbnailLoadRunnable. applySheetHeight is empty, so bottomOffset changes leave this panel's
 * size alone.
 */
package com.camera.photoeditor.camera

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.databinding.CameraMenuBinding
import app.bratanix.ResultCallbackJob
import app.bratanix.StickerConfig
import app.bratanix.ThumbnailLoadRunnable
import app.filter.tab.StickerIconInfo
import app.permission.PermissionRequester
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import photo.collage.cn.R

class CameraMenuFragment : CameraBottomFragment<CameraMenuBinding>() {
    /**
     * Scoped to this fragment, unlike the activity-shared viewModel.
     */
    private val stickerViewModel by viewModels<StickerConfig>()
    
    override fun getLayoutId() = R.layout.view_camera_bottom_menu
    
    override fun initView(root: View, savedInstanceState: Bundle?) {
        checkStoragePermission()
        
        mBinding.fragment = this
        mBinding.viewModel = this.viewModel
        
        mBinding.optionFourth.visibility = View.VISIBLE
        
        // A non-empty lazyConfig value is used as a remote icon URL; otherwise the bundled smile
        // drawable is used.
        val stickerIcon = stickerViewModel.lazyConfig.value.let { url ->
            if (url.isNotEmpty()) {
                StickerIconInfo(url, -1)
            } else {
                StickerIconInfo(R.drawable.ic_camera_sticker_smile, -1)
            }
        }
        
        mBinding.btnSticker.apply {
            if (stickerIcon.iconUrl.isNotEmpty()) {
                // Glide shows the smile drawable while loading and caches only the source data on
                // disk.
                Glide.with(context)
                    .load(stickerIcon.iconUrl)
                    .placeholder(R.drawable.ic_camera_sticker_smile)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(this)
            } else {
                // In this branch iconType is applied as a background drawable resource id.
                setBackgroundResource(stickerIcon.iconType)
            }
        }
        
        mBinding.albumText.visibility = View.GONE
        mBinding.stickerText.visibility = View.GONE
        mBinding.beautyText.visibility = View.GONE
        mBinding.normalText.visibility = View.GONE
    }
    
    /**
     * When external storage may be read, runs ResultCallbackJob and posts its result to the cover image.
     */
    fun checkStoragePermission() {
        if (this.viewModel.fromAlbumEntry &&
            PermissionRequester(this).isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            val onResult: (String) -> Unit = { uri ->
                mBinding.coverImage.post(ThumbnailLoadRunnable(this@CameraMenuFragment, uri))
            }
            // Failures are ignored, which leaves the cover image as it was.
            val onError: () -> Unit = {}
            
            // Tied to the view lifecycle, so the job is cancelled when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) { ResultCallbackJob(onResult, onError).load() }
        }
    }
    
    override fun onViewDestroyed() {}
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    override fun onResume() {
        super.onResume()
        
        checkStoragePermission()
    }
    
    override fun applySheetHeight(height: Int) {}
}
