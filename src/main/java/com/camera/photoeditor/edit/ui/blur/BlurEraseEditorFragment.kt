/*
 * Sets up the screen for adding or erasing blur by hand. initView registers a back handler that
 * sends the user to the blur editor instead of popping the stack. onActivityCreated labels the two
 * mode items as Add and Erase, configures the size and hardness seek bars, and loads the
 * activity's current bitmap into the zoomable view. Two public methods show or hide all four brush
 * controls together.
 */
package com.camera.photoeditor.edit.ui.blur

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.isVisible
import app.databinding.BlurEraseBinding
import app.camera.frame.BitmapFrameSource
import com.camera.photoeditor.edit.BaseEditorFragment
import photo.collage.cn.R

class BlurEraseEditorFragment : BaseEditorFragment<BlurEraseBinding>() {

    @JvmField var currentMode = "None"

    override fun getPageName(): String = "blur_erase_editor"
    override fun getLayoutId(): Int = R.layout.fragment_editor_erase_blur

    override fun initView(root: View, savedInstanceState: Bundle?) {
        mBinding.setFragment(this)

        // Registered enabled and tied to this fragment's lifecycle. It intercepts back
        // presses while this fragment is active.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            // Goes to the blur editor through a navigation action, not a plain pop.
            routeToEditor(R.id.action_blurEraseEditorFragment_to_blurEditorFragment)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mBinding.blurItemSecond.setIcon(R.drawable.ic_eraser_blur)
        mBinding.blurItemSecond.setName("Erase")

        mBinding.blurItemFirst.setIcon(R.drawable.ic_add_blur)
        mBinding.blurItemFirst.setName("Add")

        mBinding.sizeSeekBar.configure(false, "none")
        mBinding.hardnessSeekBar.configure(false, "none")

        // The !! throws if currentBitmap has no value yet, so this screen needs a loaded bitmap
        // before it opens.
        mBinding.zoomImageView.setSource(BitmapFrameSource(activityViewModel.currentBitmap.value!!))
    }

    /**
     * Hides each seek bar together with its label, so no label is left without its control.
     */
    fun hideSizeControls(){
        mBinding.sizeSeekBar.isVisible = false
        mBinding.sizeText.isVisible = false
        mBinding.hardnessSeekBar.isVisible = false
        mBinding.hardnessText.isVisible = false
    }

    fun showSizeControls(){
        mBinding.sizeSeekBar.isVisible = true
        mBinding.sizeText.isVisible = true
        mBinding.hardnessSeekBar.isVisible = true
        mBinding.hardnessText.isVisible = true
    }
}
