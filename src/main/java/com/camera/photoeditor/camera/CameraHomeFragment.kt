/*
 * Runs the camera screen. It binds a camera frame source to a GL preview view sized to the chosen
 * aspect ratio, and routes pinch and tap gestures and volume or media keys to zoom, focus and
 * shutter. It swaps the bottom panels (Menu, Filter, Beauty, Sticker) in a child container while
 * animating the shutter margin. Grid, timer and touch toggles write to the view model and
 * configStore and then flash a short hint. The shutter either captures at once or runs a
 * one-second countdown on a Handler. A capture sets isFrozen, records settings into the
 * activity-shared PreviewCropViewModel and, on success, pushes FreezeFrameFragment; the back stack
 * listener clears isFrozen once that fragment is gone.
 */
package com.camera.photoeditor.camera

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import android.widget.Toast

import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.camera.photoeditor.BaseFragment
import com.camera.photoeditor.MainActivity
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.edit.opengl.GLImageView
import com.camera.photoeditor.ui.dialog.back.BackDialogFragment

import io.reactivex.Observable

import kotlinx.coroutines.CoroutineScope

import java.util.Collections
import java.util.IdentityHashMap

import app.bratanix.CameraViewModel
import app.bratanix.PreviewCropViewModel
import app.bratanix.CameraViewModel2
import app.bratanix.HomeShutterAnimationListener
import app.bratanix.ShutterAnimatorListener
import app.bratanix.HomeStickerAnimationListener
import app.bratanix.CameraGestureListener
import app.bratanix.CameraZoomGestureListener
import app.bratanix.BratanixSoundAction
import app.bratanix.MediaPlayerStartAction
import app.bratanix.BackgroundPlayerStartAction
import app.bratanix.CameraPermissionResultListener
import app.bratanix.LaunchWhenStartedRunnable
import app.bratanix.ShowAnimationListener
import app.bratanix.FilterSetupTask
import app.bratanix.AnimationEndResetListener
import app.home.ABTestHelper
import app.dialog.DialogPrefs
import app.bitmap.ScreenMetrics
import app.bitmap.ToastHolder
import app.loading.morph.GestureDispatcher
import app.loading.morph.TouchProcessor
import app.doodle.touch.ExtendedGestureDetector
import app.doodle.touch.ScaleDetector
import app.camera.frame.CameraFrameSource
import app.camera.frame.ImageCaptureHandler
import app.databinding.CameraHomeBinding
import app.permission.PermissionsTransformer
import app.permission.PermissionRequester
import app.permission.Permission

import org.jetbrains.anko.doAsync

import photo.collage.cn.R

import kotlin.math.ceil

class CameraHomeFragment : BaseFragment<CameraHomeBinding>(), View.OnKeyListener {

    /**
     * Assigned in initView through a SavedStateViewModelFactory built from the fragment's
     * arguments, so any use before initView throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CameraViewModel

    /**
     * Activity-scoped, so its capture results, loading flag and bottomOffset are shared with every
     * fragment in the same activity, including FreezeFrameFragment.
     */
    val stateViewModel by activityViewModels<PreviewCropViewModel>()

    /**
     * Fragment-scoped store of the selected menu, filter, sticker and beauty parameters used when
     * a picture is taken.
     */
    val captureViewModel by viewModels<CameraViewModel2>()
    /**
     * Pixels by which the reported bottom height exceeds the 160dp minimum; switchBottomFragment
     * subtracts it from the shutter's top margin.
     */
    var bottomOffset = 0
    /**
     * Stays null until the first previewRatio emission; bindCameraUseCase reads it with !!, so
     * binding before that fails inside its try block.
     */
    var previewSize: Size? = null
    @JvmField var cameraProvider: ProcessCameraProvider? = null
    /**
     * Null until bindCameraUseCase succeeds; takePicture returns early and the flash observer does
     * nothing while it is null.
     */
    @JvmField var cameraUseCase: CameraFrameSource? = null
    @JvmField var pendingCapture = false
    /**
     * Wall-clock millis at which the countdown ends, reset to 0 by cancelCountdown.
     */
    var countdownEndTime = 0L
    /**
     * Blocks a second capture while one is in flight or a freeze frame is on the back stack.
     */
    var isFrozen = false
    var isCapturing = false
    /**
     * Loaded lazily on the first shutter and kept for later shots; release() stops and frees it.
     */
    @JvmField var shutterPlayer: MediaPlayer? = null
    @JvmField var countdownPlayer: MediaPlayer? = null
    /**
     * Inflated once with the application context and no parent, then reused as the view of every
     * menuEvent toast.
     */
    val toastView by lazy {
        LayoutInflater.from(PhotoApplication.getInstance())
            .inflate(R.layout.view_camera_toast, null, false) as TextView
    }
    /**
     * Keys are the same strings used as child fragment tags, so switchBottomFragment can fall back
     * to this map when the fragment manager has no fragment under a tag.
     */
    val bottomFragments = LinkedHashMap<String, CameraBottomFragment<*>>()
    /**
     * Starts empty so the first switchBottomFragment call never hits its same-tag early return.
     */
    var currentTag = ""
    @JvmField var scale = 1f
    /**
     * Focus ring timeline: it fades in while shrinking from 1.5x to 1x over 400ms, blinks to half
     * alpha and back in 80ms each, then fades out over 150ms after a 200ms delay, about 910ms in
     * all. It is lazy because binding must exist first.
     */
    val focusAnimator by lazy {
        val pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.5f, 1f)
        val pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.5f, 1f)
        val pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
        val scaleAnim = ObjectAnimator.ofPropertyValuesHolder(binding.focusImage, pvhScaleX, pvhScaleY)
        scaleAnim.duration = 400
        scaleAnim.interpolator = AccelerateDecelerateInterpolator()

        val alphaAnim = ObjectAnimator.ofPropertyValuesHolder(binding.focusImage, pvhAlpha)
        alphaAnim.duration = 400

        val alphaBlink1 = ObjectAnimator.ofFloat(binding.focusImage, "alpha", 1f, 0.5f)
        alphaBlink1.duration = 80
        val alphaBlink2 = ObjectAnimator.ofFloat(binding.focusImage, "alpha", 0.5f, 1f)
        alphaBlink2.duration = 80
        val alphaFadeOut = ObjectAnimator.ofFloat(binding.focusImage, "alpha", 1f, 0f)
        alphaFadeOut.duration = 150
        alphaFadeOut.startDelay = 200
        val sequential = AnimatorSet()
        // Scale and fade-in run together; each blink and the fade-out are chained strictly after
        // the previous step.
        sequential.play(alphaAnim).with(scaleAnim).before(alphaBlink1)
        sequential.play(alphaBlink1).before(alphaBlink2)
        sequential.play(alphaFadeOut).after(alphaBlink2)
        sequential
    }

    /**
     * Holds the running fade-out so fadeOutView can cancel it before starting a new one on the
     * filter name view.
     */
    var hideAnimation: Animation? = null

    /**
     * Countdown digit pop: it scales 1x to 2x about its center while fading in over 100ms, then
     * fades out from 500ms to 600ms. fillAfter leaves it transparent until the next start.
     */
    val messageAnimation by lazy {
        val animationSet = AnimationSet(true)
        val scaleAnimation = ScaleAnimation(1f, 2f, 1f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 100
        val fadeIn = AlphaAnimation(0f, 1f)
        fadeIn.duration = 100
        val fadeOut = AlphaAnimation(1f, 0f)
        fadeOut.duration = 100
        fadeOut.startOffset = 500
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(fadeIn)
        animationSet.addAnimation(fadeOut)
        animationSet.fillAfter = true
        animationSet
    }

    /**
     * Hint toast: fades in over 200ms, holds for 1s, then fades out over 200ms; a restart replays
     * the whole sequence, so rapid toggles just extend the hint.
     */
    val hintAnimator by lazy {
        val anim = AnimatorSet()
        val showAlpha = ObjectAnimator.ofFloat(binding.cameraToastLayout, "alpha", 0f, 1f)
        showAlpha.duration = 200

        val hideAlpha = ObjectAnimator.ofFloat(binding.cameraToastLayout, "alpha", 1f, 0f)
        hideAlpha.duration = 200
        hideAlpha.startDelay = 1000

        anim.playSequentially(showAlpha, hideAlpha)
        anim
    }
    /**
     * Kept so a pending show animation can be cancelled when another filter is selected while the
     * name is still hidden.
     */
    var filterNameAnimation: Animation? = null

    /**
     * Slides down from 15% of its own height above its final spot while fading in over 200ms;
     * fillAfter keeps the end state.
     */
    val slideInAnimation by lazy {
        val animationSet = AnimationSet(true)
        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.duration = 200

        val translateAnimation =
                TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.15f, Animation.RELATIVE_TO_SELF, 0f)
        translateAnimation.duration = 200
        animationSet.addAnimation(alphaAnimation)
        animationSet.addAnimation(translateAnimation)
        animationSet.fillAfter = true
        animationSet
    }

    /**
     * Reverse of slideInAnimation with a decelerating curve and no fillAfter, so the view's own
     * visibility decides what stays on screen.
     */
    val slideOutAnimation by lazy {
        val animationSet = AnimationSet(true)
        animationSet.interpolator = DecelerateInterpolator()
        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 200
        val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.15f)
        translateAnimation.duration = 200
        animationSet.addAnimation(alphaAnimation)
        animationSet.addAnimation(translateAnimation)
        animationSet
    }

    /**
     * Half turn counter-clockwise about the view's center in 300ms, holding the end angle.
     */
    val rotateAnimation by lazy {
        val animation = RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.fillAfter = true
        animation.duration = 300
        animation.interpolator = AccelerateDecelerateInterpolator()
        animation.setAnimationListener(AnimationEndResetListener(this@CameraHomeFragment))
        animation
    }

    /**
     * Handler bound to the looper of the thread that builds the fragment; it drives
     * countdownRunnable.
     */
    var handler = Handler()
    /**
     * Each run derives the remaining whole seconds from countdownEndTime, rounding up. For example
     * 2300ms left gives ceil(2.3) = 3, so "3" shows. At zero or below it captures, clears
     * isCapturing and hides the digit instead of rescheduling.
     */
    val countdownRunnable = object : Runnable {
        override fun run() {
            // Computing from the end time instead of counting ticks keeps the total length fixed
            // even if posts run late.
            val remainingMillis = countdownEndTime - System.currentTimeMillis()
            val remainingSec = ceil(remainingMillis / 1000.0).toInt()

            if (remainingSec <= 0) {
                takePicture()
                viewModel.isCapturing.value = false
                showMessage(null)
                return
            }

            showMessage(remainingSec.toString())

            // Reschedules itself every second; the chain ends only at zero or when cancelCountdown
            // removes the callback.
            handler.postDelayed(this, 1000)

            val player = countdownPlayer
            if (player != null) {
                player.start()
            } else {
                // Load the countdown sound in the background; the callback keeps the player
                this@CameraHomeFragment.doAsync(
                    task = BratanixSoundAction(
                        this@CameraHomeFragment,
                        R.raw.camera_countdown,
                        BackgroundPlayerStartAction(this@CameraHomeFragment)
                    )
                )
            }
        }
    }

    /**
     * Recomputed on every back stack change, so popping FreezeFrameFragment lets the shutter work
     * again.
     */
    val backStackListener = FragmentManager.OnBackStackChangedListener {
        // Comparing with true turns a detached activity (null) into false.
        isFrozen = activity?.supportFragmentManager?.fragments?.any { it is FreezeFrameFragment } == true
    }

    override fun getLayoutId(): Int = R.layout.fragment_camera

    override fun getPageName(): String = "camera_home_Page"

    override fun initView(root: View, savedInstanceState: Bundle?) {
        val factory = SavedStateViewModelFactory(activity!!.application, this, arguments)
        viewModel = ViewModelProvider(this, factory).get(CameraViewModel::class.java)
        binding.setFragment(this)
        binding.setViewModel(viewModel)
        binding.setEffect(stateViewModel)
        // Back has three stages: cancel loading and pop the freeze frame; otherwise return a
        // non-Menu panel to Menu; otherwise show the exit dialog or leave. The callback is tied to
        // this fragment's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (stateViewModel.isLoading.value == true) {
                stateViewModel.isLoading.value = false
                requireActivity().supportFragmentManager.popBackStack()
            } else if (currentTag != "Menu") {
                switchBottomFragment("Menu")
            } else {
                Collections.singletonMap("feature", "back")
                showBackDialogOrExit()
            }
        }

        // Fit the view finder to the selected preview ratio
        viewModel.previewRatio.observe(this, Observer {
            val metrics = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(metrics)
            // The crop rect is in screen pixels; a top above 0 means the preview leaves a gap at
            // the top, which is reported through hasSystemBar.
            val rect = stateViewModel.computeCropRect(metrics, it)
            previewSize = Size(rect.width().toInt(), rect.height().toInt())
            viewModel.hasSystemBar.value = rect.top > 0f
            val params = binding.viewFinder.layoutParams as ConstraintLayout.LayoutParams
            params.leftMargin = rect.left.toInt()
            params.topMargin = rect.top.toInt()
            params.width = rect.width().toInt()
            params.height = rect.height().toInt()
            // Reassigning the params is what requests a relayout of the view finder with the new
            // margins and size.
            binding.viewFinder.layoutParams = params
            binding.layout2.invalidate()
        })

        viewModel.gridEnabled.observe(this, Observer { enabled ->
            binding.gridPreview.gridOn = enabled
        })

        // The emitted value is ignored and the mode is re-read through getFlashModeValue; before
        // binding this does nothing, and bindCameraUseCase passes the current mode itself.
        viewModel.flashMode.observe(this, Observer {
            cameraUseCase?.let {
                val flashMode = viewModel.getFlashModeValue()
                it.imageCapture?.flashMode = flashMode
            }
        })

        // Scale and gesture detectors share one TouchProcessor and are dispatched together from
        // the view finder. The permission check runs only after they are attached, so the preview
        // starts with gestures already in place.
        lifecycleScope.launchWhenCreated {
            val zoomListener = CameraZoomGestureListener(this@CameraHomeFragment, binding.viewFinder, 5f, 1f)
            val touchProcessor = TouchProcessor(zoomListener)
            val scaleDetector = ScaleDetector(context!!, touchProcessor)
            val gestureDetector = ExtendedGestureDetector(
                context!!,
                CameraGestureListener(this@CameraHomeFragment)
            )
            GestureDispatcher.Builder(touchProcessor)
                .addDetector(scaleDetector)
                .addDetector(gestureDetector)
                .build()
                .attachTo(binding.viewFinder)
            ensurePermissions()
        }

        // When the name row is hidden it fades in over 300ms, with ShowAnimationListener handling
        // the finish. When it is fully opaque a delayed fade-out starts. At any other alpha only
        // the texts change.
        viewModel.selectedFilter.observe(this, Observer {
            // Lower-case the group name and upper-case its first letter
            val chars = it.elementGroupName.lowercase().toCharArray()
            // Subtracting 32 maps an ASCII lowercase letter to its uppercase form, so "BEAUTY"
            // becomes "beauty" and then "Beauty".
            chars[0] -= 32
            binding.tvFilterGroupName.text = String(chars)
            binding.tvFilterName.text = it.elementShowName
            Log.d("CameraHomeFragment", "initRootView: start")
            val view = binding.llFilterName
            if (view.visibility == View.GONE) {
                filterNameAnimation?.cancel()
                filterNameAnimation = AlphaAnimation(0f, 1f).apply {
                    duration = 300
                    fillAfter = true
                    setAnimationListener(ShowAnimationListener(this@CameraHomeFragment, view, 300L))
                }
                view.startAnimation(filterNameAnimation)
            } else if (view.alpha == 1f) {
                fadeOutView(view, 300)
            }
        })

        // The container is at least 160dp tall plus a fixed 70dp. At density 3, 160dp is 480px: an
        // emission of 600 gives bottomOffset 120 and a height of 600 + 210 = 810px. An emission at
        // or below 480 keeps 480 and leaves bottomOffset unchanged.
        stateViewModel.bottomOffset.observe(this, Observer {
            var containerHeight = ScreenMetrics.dpToPx(160f)
            val minHeight = containerHeight.toFloat()
            if (it > minHeight) {
                bottomOffset = (it - minHeight).toInt()
                containerHeight = it.toInt()
            }
            binding.bottomContainer.updateLayoutParams {
                height = ScreenMetrics.dpToPx(70f) + containerHeight
            }
        })

        // Places a custom toast at the view finder's vertical center, measured from the top: for a
        // height of 1440 and top margin 120 the offset is 840. Any previous toast is cancelled so
        // quick events replace each other instead of queueing.
        captureViewModel.menuEvent.observe(this, Observer {
            toastView.text = it
            val params = binding.viewFinder.layoutParams as ConstraintLayout.LayoutParams
            val view = toastView
            val yOffset = binding.viewFinder.height / 2 + params.topMargin
            ToastHolder.toast?.cancel()
            ToastHolder.toast = Toast(PhotoApplication.getInstance()).apply { this.view = view }
            ToastHolder.toast?.duration = Toast.LENGTH_SHORT
            ToastHolder.toast?.setGravity(Gravity.TOP, 0, yOffset)
            ToastHolder.toast?.show()
        })

        // Only Filter and Beauty are added up front, hidden; Menu and Sticker are added by
        // switchBottomFragment the first time they are shown.
        val cameraMenuFragment = CameraMenuFragment()
        val filterListFragment = FilterListFragment()
        val beautyListFragment = BeautyListFragment()
        val brataNixListFragment = BrataNixListFragment()
        bottomFragments["Menu"] = cameraMenuFragment
        bottomFragments["Filter"] = filterListFragment
        bottomFragments["Beauty"] = beautyListFragment
        bottomFragments["Sticker"] = brataNixListFragment
        childFragmentManager.beginTransaction()
            .add(R.id.bottom_container, filterListFragment, "Filter")
            .add(R.id.bottom_container, beautyListFragment, "Beauty")
            .hide(filterListFragment).hide(beautyListFragment)
            .commit()
        // The entry point recorded in the shared view model picks the first panel; any unknown
        // value opens Menu.
        when (stateViewModel.cameraFrom) {
            "key_home_filter" -> {
                switchBottomFragment("Filter")
            }

            "key_home_live_sticker" -> {
                switchBottomFragment("Sticker")
            }

            else -> {
                switchBottomFragment("Menu")
            }
        }
    }

    /**
     * Only CAMERA is checked. When it is missing, camera and both storage permissions are
     * requested through the Rx pipeline and the result goes to CameraPermissionResultListener.
     * When it is granted, startup is queued on the view finder's message queue.
     */
    fun ensurePermissions() {
        if (!PermissionRequester(this).isGranted("android.permission.CAMERA")) {
            val requester = PermissionRequester(this)
            val permissions = arrayOf(
                "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            Observable.just(PermissionRequester.TRIGGER)
                .compose(PermissionsTransformer<Any, Permission>(requester, permissions))
                .subscribe(CameraPermissionResultListener<Any>(this))
        } else {
            binding.viewFinder.post(LaunchWhenStartedRunnable(this))
        }
    }

    fun bindCameraUseCase() {
        // A lensFacing of 1 selects the back camera; any other value, null included, selects the
        // front.
        val selector = if (viewModel.lensFacing.value == 1) {
            CameraSelector.DEFAULT_BACK_CAMERA
        } else {
            CameraSelector.DEFAULT_FRONT_CAMERA
        }

        // Any exception here, including a null provider or preview size from !!, is only logged
        // and leaves cameraUseCase as it was.
        try {
            val provider = cameraProvider!!
            val flashMode = viewModel.getFlashModeValue()
            val size = previewSize!!
            // Runs on every frame the SurfaceTexture reports, launching FilterSetupTask once the
            // fragment is started and asking the GL view to redraw.
            val initFilterCallback: SurfaceTexture.OnFrameAvailableListener = SurfaceTexture.OnFrameAvailableListener {
                @Suppress("UNCHECKED_CAST")
                lifecycleScope.launchWhenStarted(FilterSetupTask(this@CameraHomeFragment, null) as suspend CoroutineScope.() -> Unit)
                GLImageView.requestRender(binding.viewFinder.renderer)
            }
            cameraUseCase = CameraFrameSource(provider, this, selector, flashMode, size, initFilterCallback).apply {
                binding.viewFinder.setSource(this)
            }
        } catch (e: Exception) {
            Log.e("PicPlus Camera", "Use case binding failed", e)
        }
    }

    /**
     * Joins the menu list with commas, e.g. [filter, grid] gives "filter,grid". After a capture
     * that was not triggered on start, MainActivity is relaunched with CLEAR_TOP so the activities
     * above it close; otherwise this activity just finishes.
     */
    fun exitCamera() {
        val features = captureViewModel.menuList
        val featureString = buildString {
            for ((index, feature) in features.withIndex()) {
                if (index == features.lastIndex) {
                    append(feature)
                } else {
                    append("$feature,")
                }
            }
        }
        Collections.singletonMap(
            "feature",
            featureString.ifEmpty { "none" }
        )
        if (stateViewModel.hasCapture && !stateViewModel.takePhotoOnStart) {
            Intent(activity, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .let(::startActivity)

            activity?.finish()
            System.gc()
        } else {
            activity?.finish()
        }
    }

    /**
     * The layout becomes GONE right away while the slide-out plays on it.
     */
    fun hideMoreMenu() {
        viewModel.isMoreOpen.value = false
        binding.cameraMoreLayout.isVisible = false
        binding.cameraMoreLayout.startAnimation(slideOutAnimation)
    }

    /**
     * Needs gridEnabled to hold a value because of !!; the new state is persisted before the hint
     * is shown.
     */
    fun toggleGrid() {
        Collections.singletonMap("feature", "grid")
        viewModel.run {
            gridEnabled.value = !gridEnabled.value!!
            CameraViewModel.configStore.encode("grid_enable", gridEnabled.value!!)
        }
        showToast(if (viewModel.gridEnabled.value == true) R.string.toast_grid_on else R.string.toast_grid_off)
    }

    /**
     * Cycles 0s to 3s to 10s and back to 0s; a null or other state moves to 3s. The seconds value
     * is what gets persisted.
     */
    fun cycleTimer() {
        Collections.singletonMap("feature", "timer")
        viewModel.run {
            timerState.value = when (timerState.value) {
                CameraViewModel.TimerMode.S0 -> CameraViewModel.TimerMode.S3
                CameraViewModel.TimerMode.S3 -> CameraViewModel.TimerMode.S10
                CameraViewModel.TimerMode.S10 -> CameraViewModel.TimerMode.S0
                else -> CameraViewModel.TimerMode.S3
            }
            CameraViewModel.configStore.encode("timer_state", timerState.value!!.seconds)
        }
        showToast(
            when (viewModel.timerState.value) {
                CameraViewModel.TimerMode.S0 -> R.string.toast_timer_0s
                CameraViewModel.TimerMode.S3 -> R.string.toast_timer_3s
                CameraViewModel.TimerMode.S10 -> R.string.toast_timer_10s
                else -> R.string.toast_timer_0s
            }
        )
    }

    fun toggleTouch() {
        Collections.singletonMap("feature", "touch")
        viewModel.run {
            touchEnabled.value = !touchEnabled.value!!
            CameraViewModel.configStore.encode("touch_enable", touchEnabled.value!!)
        }
        showToast(if (viewModel.touchEnabled.value == true) R.string.toast_touch_on else R.string.toast_touch_off)
    }

    /**
     * Presses during a countdown are ignored. With a 3s timer the end time is now + 3000 and the
     * runnable runs at once, so "3" appears without waiting a second.
     */
    fun onShutterPressed() {
        if (viewModel.isCapturing.value == true) {
            return
        }

        if (viewModel.timerState.value!!.seconds > 0) {
            viewModel.isCapturing.value = true
            countdownEndTime =
                System.currentTimeMillis() + viewModel.timerState.value!!.seconds * 1000
            countdownRunnable.run()
        } else {
            takePicture()
        }
    }

    /**
     * The survey gate, the stored flag, no active crop and an English locale must all hold.
     * Otherwise the camera exits straight away.
     */
    fun showBackDialogOrExit() {
        if (DialogPrefs.INSTANCE.shouldShowExitSurvey("Camera-Url")) {
            val prefs = DialogPrefs.mmkvStore
            // The dialog appears at most once, because the flag is cleared right after showing it.
            // The early return leaves exitCamera to the dialog's onClose.
            if (prefs.getBoolean("pref_camera_back_dialog_show", true)
                && !stateViewModel.isCropping
                && ABTestHelper.INSTANCE.isEnglishLocale
            ) {
                val dialog = BackDialogFragment()
                dialog.arguments = bundleOf("type" to "Camera-Url")
                dialog.dismissListener = object : BackDialogFragment.DismissCallback {
                    override fun onClose() {
                        exitCamera()
                    }
                }
                dialog.show(childFragmentManager, "back")
                prefs.putBoolean("pref_camera_back_dialog_show", false)
                return
            }
        }

        exitCamera()
    }

    /**
     * Sets the hint text and replays the fade in, hold and fade out.
     */
    fun showToast(@StringRes resId: Int) {
        binding.tvCameraToast.setText(resId)
        hintAnimator.start()
    }

    /**
     * Null or empty hides the view. A different text is shown and popped; repeating the current
     * text is skipped so the pop animation does not restart.
     */
    fun showMessage(text: String?) {
        if (TextUtils.isEmpty(text)) {
            binding.cameraMessageView.text = text
            binding.cameraMessageView.isVisible = false
        } else if (binding.cameraMessageView.text != text) {
            binding.cameraMessageView.text = text
            binding.cameraMessageView.isVisible = true
            binding.cameraMessageView.startAnimation(messageAnimation)
        }
    }

    /**
     * Called from onPause, so leaving the screen mid-countdown aborts without taking a picture.
     */
    fun cancelCountdown() {
        handler.removeCallbacks(countdownRunnable)
        viewModel.isCapturing.value = false
        countdownEndTime = 0L
        showMessage(null)
    }

    /**
     * Returns without effect when no source is bound or a capture is already frozen. Otherwise it
     * freezes, plays the shutter sound, records settings for the result screen and starts the
     * capture on the GL source's executor.
     */
    fun takePicture() {
        val source = cameraUseCase ?: return

        if (isFrozen) {
            return
        }

        isFrozen = true
        val player = shutterPlayer
        if (player != null) {
            player.start()
        } else {
            // Load the shutter sound in the background; the callback keeps the player
            doAsync(task = BratanixSoundAction(this, R.raw.camera_shutter_click, MediaPlayerStartAction(this)))
        }

        // Flash is recorded only for the back lens, so front shots report "none".
        val flashMode = if (viewModel.isBackLens.value == true) {
            viewModel.flashMode.value
        } else {
            null
        }

        // A lensFacing of 0 is reported as front and any other value as rear; the timer is
        // reported as "3s" or "10s", or "off" at 0.
        stateViewModel.extraParams = mapOf(
            "output_camera_switch" to
                    if (viewModel.lensFacing.value!! == 0) "front" else "rear",
            "output_flash" to when (flashMode) {
                CameraViewModel.FlashMode.Off -> "off"
                CameraViewModel.FlashMode.On -> "on"
                CameraViewModel.FlashMode.Auto -> "auto"
                else -> "none"
            },
            "output_timer" to
                    if (viewModel.timerState.value!!.seconds > 0) {
                        "${viewModel.timerState.value!!.seconds}s"
                    } else {
                        "off"
                    },
            "output_touch" to
                    if (viewModel.touchEnabled.value!!) "on" else "off",
            "output_grid" to
                    if (viewModel.gridEnabled.value!!) "on" else "off"
        )

        // The beauty entry is taken as it is or copied from defaultParams into an IdentityHashMap,
        // stored back, and then the whole paramsByType map is handed over.
        stateViewModel.nestedParams = captureViewModel.run {
            val params = (paramsByType["beauty"] ?: IdentityHashMap(defaultParams)).apply {
                for (beautyType in beautyTypes) {
                    put(
                        "feature",
                        beautyType.label.lowercase()
                    )
                }
            }
            paramsByType["beauty"] = params
            paramsByType
        }

        val mainExecutor = ContextCompat.getMainExecutor(requireContext())
        val filter = captureViewModel.getFilter()
        // An error clears isFrozen so the shutter works again. On success isFrozen stays set until
        // the back stack listener sees FreezeFrameFragment gone.
        val listener = object : CameraFrameSource.CaptureListener {
            override fun onCaptureError(exception: Exception) {
                isFrozen = false
                Collections.singletonMap("reason", exception.message.toString())
            }

            override fun onCaptureSuccess(bitmap: Bitmap) {
                // The ratio and the has-capture flag are also written into savedState alongside
                // the plain fields.
                stateViewModel.captureRatio = viewModel.previewRatio.value!!
                    .also { stateViewModel.savedState["key_capture_ratio"] = it }
                stateViewModel.previewBitmap = bitmap
                stateViewModel.hasCapture =
                    true.also { stateViewModel.savedState["key_has_capture"] = it }
                stateViewModel.resultHolder = captureViewModel.selectedSticker
                activity?.let {
                    stateViewModel.isLoading.value = true
                    // commitAllowingStateLoss lets the push go through even if the callback
                    // arrives after the activity saved its state.
                    it.supportFragmentManager.beginTransaction()
                        .add(R.id.fragment_container, FreezeFrameFragment())
                        .addToBackStack(null).commitAllowingStateLoss()
                    captureViewModel.selectMenu("camera")
                }
            }
        }

        // A capture starts only when both imageCapture and glSource are present; the handler
        // receives the source, the filter and the main-thread executor.
        source.imageCapture?.let { imageCapture ->
            source.glSource?.let { executor ->
                imageCapture.takePicture(executor, ImageCaptureHandler(source, filter, mainExecutor, listener))
            }
        }
    }

    /**
     * Shows the panel for the tag and hides the current one in a single animated transaction, then
     * animates the shutter margin between the expanded and collapsed layouts.
     */
    fun switchBottomFragment(nextShowFragmentTag: String) {
        if (nextShowFragmentTag == currentTag) return
        val currentShowFragment = childFragmentManager.findFragmentByTag(currentTag)
        val nextShowFragment = childFragmentManager.findFragmentByTag(nextShowFragmentTag)
        // Updated before the commit so a repeated call with the same tag returns at the guard
        // above.
        currentTag = nextShowFragmentTag
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.translate_bottom_in_alpha,
                R.anim.translate_bottom_out_alpha,
                R.anim.translate_bottom_in_alpha,
                R.anim.translate_bottom_out_alpha
            )
            .let {
                // A fragment already registered under the tag is just shown. Otherwise the
                // instance from bottomFragments is reset, added only if not yet attached, and
                // shown.
                if (nextShowFragment != null) {
                    it.show(nextShowFragment)
                    captureViewModel.selectMenu(nextShowFragmentTag)
                } else {
                    val fragment = bottomFragments[nextShowFragmentTag]
                    fragment?.let { fragment ->
                        fragment.resetState()
                        if (!childFragmentManager.fragments.contains(fragment) && !fragment.isAdded && fragment.tag == null) {
                            it.add(R.id.bottom_container, fragment, nextShowFragmentTag)
                        }
                        captureViewModel.selectMenu(nextShowFragmentTag)
                        it.show(fragment)
                    }
                }
                it
            }
            .let {
                if (currentShowFragment != null) {
                    it.hide(currentShowFragment)
                }
                return@let it
            }
            .commitAllowingStateLoss()

        // Leaving Menu animates the collapse from 0 to 40dp and returning animates it back. The
        // top margin is 88dp for Sticker and 88dp minus bottomOffset otherwise; at density 3 with
        // bottomOffset 120 that is 264 − 120 = 144px.
        val MARGIN_SHOW1 = ScreenMetrics.dpToPx(88f)
        val MARGIN_COLLAPSE = ScreenMetrics.dpToPx(40f)
        val animator = if (nextShowFragmentTag != "Menu") {
            ValueAnimator.ofInt(0, MARGIN_COLLAPSE)
        } else ValueAnimator.ofInt(MARGIN_COLLAPSE, 0)
        val topMargin =
            if (nextShowFragmentTag == "Sticker") MARGIN_SHOW1 else MARGIN_SHOW1 - bottomOffset
        animator.duration = 300
        animator.addUpdateListener(
            ShutterAnimatorListener(
                this,
                MARGIN_SHOW1,
                topMargin,
                MARGIN_COLLAPSE
            )
        )
        // Different end listeners for leaving Menu and returning to it.
        if (nextShowFragmentTag != "Menu") {
            animator.addListener(HomeStickerAnimationListener(this, nextShowFragmentTag))
        } else {
            animator.addListener(HomeShutterAnimationListener(this))
        }
        animator.start()
    }

    /**
     * Only key-down events count, and none while the result is loading. Volume, headset and media
     * keys act as the shutter and are consumed; every other key returns false so normal handling
     * continues.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action != KeyEvent.ACTION_DOWN || stateViewModel.isLoading.value == true) {
            return false
        }

        val isVolumeKey = keyCode in listOf(
            KeyEvent.KEYCODE_VOLUME_UP,
            KeyEvent.KEYCODE_VOLUME_DOWN,
            KeyEvent.KEYCODE_HEADSETHOOK,
            KeyEvent.KEYCODE_MEDIA_PAUSE,
            KeyEvent.KEYCODE_MEDIA_NEXT,
            KeyEvent.KEYCODE_MEDIA_PREVIOUS
        )

        if (!isVolumeKey) return false

        Collections.singletonMap("from", "sound")
        onShutterPressed()
        return true
    }

    override fun onResume() {
        super.onResume()
        Collections.singletonMap("from", stateViewModel.cameraFrom)
        // A value of -1 marks an unset start time, so only the first resume records it.
        if (stateViewModel.startTime == -1L) {
            stateViewModel.startTime = System.currentTimeMillis()
        }
        // Removing before adding keeps a single registration across repeated resumes.
        requireActivity().supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
        requireActivity().supportFragmentManager.addOnBackStackChangedListener(backStackListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root view must be focusable and focused to receive the key events that onKey
        // handles.
        view.apply {
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener(this@CameraHomeFragment)
        }
    }

    override fun onViewDestroyed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        requireActivity().supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Stops a running countdown so it cannot fire while the screen is not in the foreground.
        cancelCountdown()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release() {
        shutterPlayer?.also {
            if (it.isPlaying) it.stop()
            it.release()
        }
        shutterPlayer = null
        countdownPlayer?.also {
            if (it.isPlaying) it.stop()
            it.release()
        }
        countdownPlayer = null
    }

    /**
     * Ignores a null view or negative duration. Otherwise it cancels the previous fade and fades
     * the view out after 500ms, setting it to GONE at the end so the next filter change takes the
     * fade-in branch.
     */
    fun fadeOutView(view: View?, duration: Long) {
        if (view == null || duration < 0) {
            return
        }
        hideAnimation?.cancel()
        hideAnimation = AlphaAnimation(1f, 0f).apply {
            this.duration = duration
            fillAfter = true
            startOffset = 500
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    Log.d("CameraHomeFragment", "onAnimationStart: setHideAnimation")
                }

                override fun onAnimationEnd(animation: Animation?) {
                    view.visibility = View.GONE
                    Log.d("CameraHomeFragment", "onAnimationEnd: setHideAnimation")
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
        view.startAnimation(hideAnimation)
    }
}
