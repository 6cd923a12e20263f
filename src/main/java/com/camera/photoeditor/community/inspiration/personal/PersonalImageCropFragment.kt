/*
 * Crops an image held in the shared PersonalViewModel into a square, circle-masked avatar. The
 * picture is placed in the crop view when the view is created. On confirm, onShow asks the crop
 * view for the result, scales it to fit 300 by 300 and starts an upload task in the user view
 * model's scope. Confirming, cropping failure and closing all navigate back up.
 */
package com.camera.photoeditor.community.inspiration.personal

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.bitmap.NavigationUtils
import app.community.UploadUserInfoTask
import app.community.UserViewModel
import androidx.lifecycle.viewModelScope
import app.community.inspiration.personal.PersonalViewModel
import app.databinding.PersonalCropBinding
import app.di.ComponentMarker
import app.edit.menu.EditorCallback
import app.crop.callback.CropCallback
import com.camera.photoeditor.BaseFragment
import com.camera.photoeditor.edit.ui.crop.view.UCropView
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import photo.collage.cn.R

class PersonalImageCropFragment : BaseFragment<PersonalCropBinding>(),
    EditorCallback, ComponentMarker {

    private val sharedViewModel: PersonalViewModel by activityViewModels()

    private val cropViewModel: UserViewModel by activityViewModels()

    override fun getLayoutId(): Int {
        return R.layout.fragment_personal_image_crop
    }

    override fun onShow() {
        Collections.singletonMap("button", "ok")
        // The callback either uploads the crop and leaves, or just leaves when cropping fails.
        binding.root.findViewById<UCropView>(R.id.ucrop).cropImage(object : CropCallback {

            override fun onCropped(croppedBitmap: Bitmap) {
                CoroutineScope(Dispatchers.Main).launch {
                    val viewModel = cropViewModel
                    // Scale to fit within 300 x 300, keeping the aspect ratio
                    var bitmap = croppedBitmap
                    val maxSize = 300 * 1.0f
                    try {
                        var scale = maxSize / bitmap.width
                        val heightScale = maxSize / bitmap.height
                        // Takes the smaller of the two scales so both sides fit: a 600 x 900 crop
                        // gives 0.5 and 0.333, so 0.333 and a 200 x 300 result; a 150 x 150 crop
                        // gives 2.0 and is enlarged to 300 x 300.
                        if (scale > heightScale) {
                            scale = heightScale
                        }
                        val scaledBitmap = Bitmap.createScaledBitmap(
                            bitmap,
                            (bitmap.width * scale).toInt(),
                            (bitmap.height * scale).toInt(),
                            true
                        )
                        bitmap = scaledBitmap
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Launched in the view model's scope rather than the fragment's, so the upload
                    // is not bound to this fragment, which navigates up immediately afterwards.
                    viewModel.viewModelScope.launch(block = UploadUserInfoTask(viewModel, null, bitmap))
                    NavigationUtils.navigateUp2(
                        this@PersonalImageCropFragment
                    )
                }
            }

            override fun onCropFailed() {
                NavigationUtils.navigateUp2(
                    this@PersonalImageCropFragment
                )
            }

        })
    }

    /**
     * Closing without confirming only navigates up; nothing is uploaded.
     */
    override fun onHide() {
        Collections.singletonMap("button", "close")
        NavigationUtils.navigateUp2(this)
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        binding.personalFragment = this
        binding.cropView.apply {
            // The shared view model must already hold a bitmap when this screen opens, or the !!
            // throws.
            setImageBitmap(sharedViewModel.bitmap.value!!)
            cropImageView.targetAspectRatio = 3f / 4f
            overlayView.setShowCropGrid(false)
            overlayView.setShowCropFrame(false)
            overlayView.targetAspectRatio = 1.0f
            // The square overlay is drawn as a circle with dimmed surroundings, and grid and frame
            // lines are turned off.
            overlayView.setCircleDimmedLayer(true)
            overlayView.setDimmedColor(Color.parseColor("#8b141414"))
            overlayView.setCropFrameColor(Color.parseColor("#ffffff"))
            overlayView.freestyleCropMode = 0
        }
        // Runs after the 3:4 target set on cropImageView above, setting the crop view's ratio to
        // 1:1 last.
        binding.cropView.setAspectRatio(1.0f)
    }

    override fun onViewDestroyed() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
