/*
 * Base fragment for editor screens that share one activity-scoped EditViewModel. Subclasses render
 * through a GLZoomImageView prepared by setupImageView, then commit results through applyEdit or
 * applyEditFromView, which record a LabelItem step and push bitmaps into the view model. Back
 * press and onHide record an unchanged step and show a cached bottom sheet that offers to discard
 * and leave. Saving goes through an interstitial ad that is preloaded in onResume, and
 * saveEditedPhoto then opens the save screen with the view model's bitmaps.
 */
package com.camera.photoeditor.edit

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.activity.addCallback
import androidx.annotation.IdRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.navigation.navOptions
import androidx.transition.ChangeBounds

import app.bitmap.AbTestHelper
import app.ads.core.AdTypeBase
import app.ads.core.ComponentRegistry
import app.ads.core.callback.InterstitialAdCallback
import app.ads.runner.InterstitialAdRunner
import app.billing.binding.BillingItem.BindingHelpers
import app.edit.menu.EditViewModel
import app.edit.menu.EditorCallback
import app.camera.frame.BitmapFrameSource
import app.camera.frame.BitmapsAssignTask
import app.edit.menu.effect.LabelItem

import com.camera.photoeditor.BaseFragment
import com.camera.photoeditor.edit.bean.FeatureOperation
import com.camera.photoeditor.edit.opengl.GLZoomImageView
import com.camera.photoeditor.ui.save.SavePhotoActivity
import com.flurry.android.FlurryAgent
import com.google.android.material.bottomsheet.BottomSheetDialog

import ad.tracking.event.ErrorInfo
import photo.collage.cn.R

abstract class BaseEditorFragment<T : ViewDataBinding> : BaseFragment<T>(), EditorCallback {

    /**
     * Passed to the view model with each applied edit; empty unless a subclass overrides it.
     */
    open fun getFeatureOperations(): List<FeatureOperation> = emptyList()

    /**
     * An empty name turns off the feature analytics events and the edit-step records below.
     */
    open fun getFeatureName(): String = ""

    open fun initData() {}

    /**
     * Created on the first onHide and reused afterward, so its click listeners are attached once.
     */
    @JvmField
    var editDialog: BottomSheetDialog? = null

    companion object {

        @JvmStatic
        fun saveEditedPhoto(fragment: BaseEditorFragment<*>) {
            Log.d("EditFragment", "doSaveAction: ")
            fragment.activityViewModel.stepNames
            // currentBitmap.value must already be set when this runs, since the launch below
            // requires it to be non-null.
            val editBitmap = fragment.activityViewModel.currentInfo.saveBitmap
            // With no attached activity, nothing is launched and the modified flag keeps its
            // value.
            fragment.activity?.let { activity ->
                BindingHelpers.trackEvent("edit_save_click", emptyMap())
                SavePhotoActivity.launchWithDefaults(
                    activity, fragment.activityViewModel.currentBitmap.value!!,
                    fragment.activityViewModel.lastBitmap,
                    editBitmap,
                    fragment.activityViewModel.flurryFrom,
                    type = if (fragment.activityViewModel.hasCutoutEdit()) "png" else "jpg"
                )
                // Clears the modified flag once the save screen has been launched.
                fragment.activityViewModel.setModified(false)
            }
        }

        @JvmStatic
        fun routeToEditor(
            fragment: BaseEditorFragment<*>,
            @IdRes navIdRes: Int,
            args: Bundle? = null,
            navOptions: NavOptions? = null,
            navigatorExtras: Navigator.Extras? = null
        ) {
            // Navigating to a destination the current graph does not know throws
            // IllegalArgumentException; it is only logged, so the call then does nothing.
            try {
                Navigation.findNavController(fragment.binding.root).navigate(
                    navIdRes,
                    args,
                    navOptions,
                    navigatorExtras
                )
            } catch (e: IllegalArgumentException) {
                Log.e("BaseEditorFragment", "routeToEditor: ${e.message}")
            }
        }

    }

    val activityViewModel: EditViewModel by activityViewModels()

    fun routeToEditor(@IdRes navIdRes: Int, args: Bundle? = null, extras: Navigator.Extras? = null) {
        routeToEditor(this, navIdRes, args, null, extras)
    }

    private val editorNavOptions = navOptions {
        anim {
            enter = R.anim.anim_slide_in_from_bottom
            exit = 0
        }
    }

    private val editRecords = ArrayList<Any>()

    /**
     * Logs a feature_save_click event tagged with the feature name, when one is set.
     */
    override fun onShow() {
        if (getFeatureName().isNotEmpty()) {
            FlurryAgent.logEvent("feature_save_click", mapOf("feature" to (getFeatureName())))
        }
    }

    /**
     * Logs the exit and records an unchanged step, then shows the sheet; its Discard button closes
     * the sheet and navigates up, and Cancel only closes it.
     */
    override fun onHide() {
        logExitEvent()
        addEditRecord(getFeatureName(), false)
        if (context == null) {
            requireActivity().finish()
        } else {
            if (editDialog == null) {
                val dialog = BottomSheetDialog(requireContext(), 0)
                dialog.setContentView(R.layout.view_edit_bottom_dialog)
                dialog.findViewById<View>(R.id.tv_cancel)?.setOnClickListener {
                    editDialog?.dismiss()
                }
                dialog.findViewById<View>(R.id.tv_discard)?.setOnClickListener {
                    editDialog?.dismiss()
                    Navigation.findNavController(binding.root).navigateUp()
                }
                editDialog = dialog
            }
            editDialog?.show()
        }
    }

    fun logExitEvent() {
        if (getFeatureName().isNotEmpty()) {
            FlurryAgent.logEvent("feature_exit_click", mapOf("feature" to (getFeatureName())))
        }
    }

    /**
     * Blank edit types are dropped; otherwise a LabelItem carrying the changed flag is appended to
     * the shared step list, one entry per call.
     */
    fun addEditRecord(editType: String, hasChanged: Boolean) {
        if (TextUtils.isEmpty(editType)) {
            return
        }
        activityViewModel.editSteps.add(LabelItem(editType, hasChanged))
    }

    /**
     * A null preview bitmap is treated as an out-of-memory failure: a toast is shown, no step is
     * recorded and false is returned.
     */
    fun applyEdit(tempBitmap: Bitmap?, saveBitmap: Bitmap?, editType: String): Boolean {
        if (tempBitmap == null) {
            BindingHelpers.toast(this, "Not enough memory available to complete this operation. Please try again.")
            return false
        }
        addEditRecord(editType, true)
        // The full-resolution save bitmap is kept only when the resolution test flag is on;
        // otherwise the view model receives null for it.
        if (AbTestHelper.editResolutionEnabled) {
            activityViewModel.addEdit(tempBitmap, saveBitmap, editType, getFeatureOperations())
        } else {
            activityViewModel.addEdit(tempBitmap, null, editType, getFeatureOperations())
        }
        return true
    }

    fun applyEditWithoutSave(tempBitmap: Bitmap?, editType: String): Boolean {
        return applyEdit(tempBitmap, null, editType)
    }

    /**
     * With the flag on, the view is switched to the full-resolution save bitmap before the edit is
     * applied; with it off, only the preview bitmap is used.
     */
    fun applyEditFromView(imageView: GLZoomImageView, editType: String): Boolean {
        return if (AbTestHelper.editResolutionEnabled) {
            val saveSource = BitmapFrameSource(activityViewModel.currentInfo.saveBitmap)
            // The preview bitmap is captured before the source is switched to the save bitmap.
            val tempBitmap = imageView.bitmap

            // Single-slot array handed to BitmapsAssignTask; whatever holder[0] holds when
            // applyEdit runs is passed on as the save bitmap.
            val holder = arrayOf<Bitmap?>(null)
            imageView.source = saveSource

            imageView.renderer.addDrawTask(BitmapsAssignTask(imageView, holder))
            applyEdit(tempBitmap, holder[0], editType)
        } else {
            applyEditWithoutSave(imageView.bitmap, editType)
        }
    }

    /**
     * Shows the current preview bitmap; the scale listener only logs.
     */
    fun setupImageView(imageView: GLZoomImageView) {
        val imageInfo = activityViewModel.currentInfo
        imageView.source = (BitmapFrameSource(imageInfo.bitmap))
        imageView.setBackgroundColor(resources.getColor(R.color.gl_image_view_background))
        imageView.setScaleEndChangedListener { scalePost ->
            Log.d("BaseEditorFragment", "setScaleEndChangedListener scalePost: $scalePost")
        }
    }

    override fun onViewDestroyed() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both shared-element transitions animate only the bounds of the menu list.
        sharedElementEnterTransition = ChangeBounds().apply {
            addTarget(R.id.menu_recycler_view)
        }
        sharedElementReturnTransition = ChangeBounds().apply {
            addTarget(R.id.menu_recycler_view)
        }
        // Back presses go to onHide while this fragment is at least started, so system back shows
        // the discard sheet instead of popping the screen.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            onHide()
        }
    }

    /**
     * Looks up the ad factory with the reward ad type key, casts it to InterstitialAdRunner and
     * shows it under the Interstitial_Photo_Save placement.
     */
    open fun showInterstitialThenSave() {
        activity?.let {
            val adRunner = ComponentRegistry.getFactory<InterstitialAdRunner>(AdTypeBase.RewardAdType.INSTANCE)
            (adRunner as InterstitialAdRunner).showAd(
                it,
                "Interstitial_Photo_Save",
                object : InterstitialAdCallback {
                    // Showing or clicking the ad triggers nothing; only the outcomes below save
                    // the photo.
                    override fun onShown() {
                    }

                    override fun onAdClicked() {
                    }

                    // Saving runs whether the ad fails, is unavailable or is closed, so the photo is
                    // saved even when no ad shows.
                    override fun onShowFailed(error: ErrorInfo?) {
                        saveEditedPhoto(this@BaseEditorFragment)
                    }

                    override fun onAdUnavailable() {
                        saveEditedPhoto(this@BaseEditorFragment)
                    }

                    override fun onAdClosed() {
                        saveEditedPhoto(this@BaseEditorFragment)
                    }
                })
        }
    }

    /**
     * Runs the subclass hook onViewDestroyed after the base view teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        onViewDestroyed()
    }

    /**
     * Preloads the interstitial each time the fragment resumes, so an ad may be ready when save is
     * requested.
     */
    override fun onResume() {
        super.onResume()
        activity?.let {
            val adRunner = ComponentRegistry.getFactory<InterstitialAdRunner>(AdTypeBase.RewardAdType.INSTANCE)
            (adRunner as InterstitialAdRunner).preloadAd(it)
        }
    }

}
