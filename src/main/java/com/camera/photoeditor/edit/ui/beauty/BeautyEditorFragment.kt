/*
 * Runs the beauty editing screen. It shows the source photo with pinch-zoom, starts an
 * asynchronous face scan with a sweeping scan line and blinking text, and lists beauty effects.
 * Each effect opens an inner editor fragment only after feature clicks have been enabled. The
 * chosen effects live in the shared BeautyViewModel.beautyEffects list. onShow turns them into
 * analytics events and an applied edit, and both onShow and onHide empty that list and reset the
 * levels, so the next session starts clean. A back press first closes the inner fragment, then may
 * offer a one-time exit dialog, and otherwise falls through to onHide.
 */
package com.camera.photoeditor.edit.ui.beauty

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.dialog.DialogPrefs
import app.home.ABTestHelper
import app.databinding.BeautyEditorBinding
import app.facedetect.FaceCallback
import app.facedetect.FaceResult
import app.edit.adapter.BeautyAdapter
import app.camera.frame.BitmapFrameSource
import app.beauty.ui.BeautyFeatureTracker
import app.beauty.ui.BeautyType
import app.beauty.ui.BeautyViewModel
import app.beauty.ui.DetectingTextHider
import app.beauty.ui.HumanActionHandler
import app.beauty.ui.ResetBeautyViewRunnable
import app.beauty.ui.ScanCancelListener
import app.beauty.ui.StartScanAnimations
import app.billing.BillingRepository
import app.billing.binding.BillingItem
import app.bitmap.AbTestHelper
import app.bitmap.NavigationUtils
import app.bitmap.ScreenMetrics
import app.loading.morph.ImageMatrixController
import com.camera.photoeditor.edit.BaseEditorFragment
import com.camera.photoeditor.edit.EditActivity
import com.camera.photoeditor.edit.bean.FeatureOperation
import com.camera.photoeditor.ui.dialog.back.BackDialogFragment
import com.flurry.android.FlurryAgent
import photo.collage.cn.R
import unnamed.BeautyTouchLambda

class BeautyEditorFragment : BaseEditorFragment<BeautyEditorBinding>(), BeautyAdapter.BeautyItemListener {
    val viewModel by viewModels<BeautyViewModel>()
    /**
     * Built on first access, so the end offset uses the heights the two views have at that moment:
     * the photo height minus half the scan image height, so 1200 and 80 give 1160. The set's
     * duration is handed to its child, so each pass takes 1000 ms, and repeatCount 10 with REVERSE
     * gives 11 passes, alternating down and up.
     */
    private val moveAnimatorSet by lazy {
        val animator = ObjectAnimator.ofFloat(
            mBinding.beautyDetectImage,
            "translationY",
            0.0f,
            mBinding.beautyShowImage.height.toFloat() - mBinding.beautyDetectImage.height / 2.0f
        ).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = 10
        }
        AnimatorSet().apply {
            playSequentially(animator)
            duration = 1000L
            addListener(ScanCancelListener(this@BeautyEditorFragment))
        }
    }
    /**
     * Fades the detecting text from full to 30% alpha and back. The 500 ms set duration applies to
     * each of the two steps, so one blink lasts a second and runs once per start.
     */
    private val blinkAnimatorSet by lazy {
        val alphaOpaque = ObjectAnimator.ofFloat(mBinding.detectingText, "alpha", 1.0f, 0.3f)
        val alphaTranslucent = ObjectAnimator.ofFloat(mBinding.detectingText, "alpha", 0.3f, 1.0f)
        AnimatorSet().apply {
            playSequentially(alphaOpaque, alphaTranslucent)
            duration = 500L
        }
    }

    // Only true lets feature items open; null or false shows the no-face toast instead.
    @JvmField
    var featureClickEnabled: Boolean? = null
    /**
     * Counts no-face toasts; when above zero, onShow and onHide log it as a bucket label from
     * formatTimes.
     */
    var noFaceCount = 0
    /**
     * Captured in onCreate so the no-face toast is built from this activity reference.
     */
    lateinit var fragmentActivity: FragmentActivity
    var fromSource: String = ""
    @JvmField
    var startTime: Long = 0L
    @JvmField
    var lastClickTime: Long = 0L
    // Kept for the whole run: only the first face scan that succeeds is logged as the first.
    val scanState get() = ScanState

    /**
     * Being an object, it is one instance shared by every fragment in the process, so a false
     * firstScan carries over to later editors.
     */
    object ScanState {
        @JvmField
        var firstScan = true
    }

    override fun onShow() {
        super.onShow()
        FlurryAgent.logEvent("beauty_apply_click", emptyMap())
        // An empty effect list still logs one feature event with "none", so every apply produces
        // at least one such event.
        if (BeautyViewModel.beautyEffects.isEmpty()) {
            FlurryAgent.logEvent("beauty_apply_click_feature", mapOf("feature" to "none"))
        }
        BeautyViewModel.beautyEffects.forEach { effect ->
            val feature = effect.type
            FlurryAgent.logEvent("beauty_apply_click_feature", mapOf("feature" to feature))
        }
        if (noFaceCount > 0) {
            val times = formatTimes(noFaceCount)
            FlurryAgent.logEvent("beauty_noface_alert_show", mapOf("times_when_exit" to times))
        }
        // The source bitmap must be present (!! throws on null), while the result bitmap may be
        // null. This runs before the clear below because getFeatureOperations reads beautyEffects
        // and would return an empty list afterwards.
        applyEdit(viewModel.sourceBitmap.value!!, viewModel.resultBitmap.value, "beauty")
        // The list is reached through the class, not an instance, so it outlives this fragment and
        // must be emptied here or the next editor would start with these effects.
        BeautyViewModel.beautyEffects.clear()
        viewModel.resetLevels()
        NavigationUtils.navigateUp2(this)
    }

    override fun onHide() {
        super.onHide()
        // Cancelling stops the scan early, and a running move set notifies its ScanCancelListener.
        // Both sets are lazy, so this also builds any set not yet made.
        moveAnimatorSet.cancel()
        blinkAnimatorSet.cancel()
        if (noFaceCount > 0) {
            val times = formatTimes(noFaceCount)
            FlurryAgent.logEvent("beauty_noface_alert_show", mapOf("times_when_exit" to times))
        }
        FlurryAgent.logEvent("beauty_cancel_click", emptyMap())
        BeautyViewModel.beautyEffects.clear()
        viewModel.resetLevels()
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        // The adapter reports clicks back through onBeautyItemSelected, since this fragment is the
        // listener.
        mBinding.beautyItem = BeautyAdapter(viewModel.effectEntries, this, context!!, true)
        mBinding.beautyEditor = this
        // Registered with this fragment as owner, so the callback is active only while the
        // fragment is started. An open inner fragment is hidden first instead of leaving the
        // editor.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (viewModel.insideShown.value == true) {
                val fragment = childFragmentManager.findFragmentByTag("inside") as BeautyInsideFragment?
                fragment?.hideFragment()
            } else {
                onBackRequested()
            }
        }
    }

    override fun getPageName(): String = "beauty_editor"

    override fun getLayoutId(): Int = R.layout.fragment_editor_beauty

    override fun getFeatureName(): String = "beauty"

    /**
     * One operation per chosen effect, in list order, with its integer progress as a float; empty
     * once onShow or onHide has cleared the list.
     */
    override fun getFeatureOperations(): List<FeatureOperation> = buildList {
        BeautyViewModel.beautyEffects.forEach { effect ->
            add(FeatureOperation(effect.type, effect.progress.toFloat()))
        }
    }

    /**
     * Runs a second detection whose callback only stores the face result, and forbidView blocks
     * the screen until it arrives. The callback may arrive off the main thread, so hiding
     * forbidView is posted to the view.
     */
    fun startDetection() {
        activityViewModel.faceDetector.detectAsync(
            BitmapFrameSource(viewModel.sourceBitmap.value!!),
            object : FaceCallback {
                override fun onFaceDetected(humanAction: FaceResult) {
                    viewModel.faceResult = humanAction
                    mBinding.forbidView.post {
                        mBinding.forbidView.visibility = View.GONE
                    }
                }
            }
        )
        mBinding.forbidView.visibility = View.VISIBLE
        mBinding.detectingText.visibility = View.GONE
        mBinding.beautyDetectImage.visibility = View.GONE
        showRecyclerView()
    }

    /**
     * Slides the effect list up from 112 dp below its place into position over 300 ms.
     */
    fun showRecyclerView() {
        with(mBinding.beautyRecyclerView) {
            visibility = View.VISIBLE
            val showAnimation = TranslateAnimation(0f, 0f, ScreenMetrics.dpToPx(112f).toFloat(), 0f)
            mBinding.beautyRecyclerView.animation = showAnimation
            showAnimation.duration = 300
            showAnimation.start()
        }
    }

    fun onBackRequested() {
        // The dialog appears at most once: after showing it, the preference is written false, so
        // later back presses go straight to onHide. They also go to onHide whenever any of the
        // three checks fails.
        if (DialogPrefs.INSTANCE.shouldShowExitSurvey("BeautyEdit-Url") && ABTestHelper.INSTANCE.isEnglishLocale
            && DialogPrefs.mmkvStore.getBoolean("pref_beauty_edit_save_dialog_show", true)
        ) {
            val fragment = BackDialogFragment().apply {
                arguments = bundleOf(Pair("type", "BeautyEdit-Url"))
            }
            fragment.show(childFragmentManager, "back")
            DialogPrefs.mmkvStore.putBoolean("pref_beauty_edit_save_dialog_show", false)
        } else {
            onHide()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.insideShown.observe(this, Observer {
            // Null or false means the inner fragment is closed, which is when the activity's
            // banner ad is added.
            if (it != true) {
                with(activity as EditActivity) {
                    ScreenMetrics.dpToPx(48.0f)
                    addBannerAd()
                }
            }
        })
        // Any billing loading change redraws every effect item; the loading value itself is not
        // read.
        BillingRepository.getInstance().loadingState.observe(this, Observer { loading ->
            mBinding.beautyItem?.notifyDataSetChanged()
        })
        // The activity's current bitmap must be set (!! throws otherwise). It seeds the source
        // that the observers, the scan and the applied edit all use.
        viewModel.sourceBitmap.value = activityViewModel.currentBitmap.value!!
        // Only with this flag is a result bitmap preloaded from the save bitmap; otherwise
        // resultBitmap keeps whatever the view model holds.
        if (AbTestHelper.editResolutionEnabled) {
            viewModel.resultBitmap.value = activityViewModel.currentInfo.saveBitmap
        }
        // Registered after the value is set, so LiveData delivers that bitmap once the fragment is
        // started. Each new bitmap is shown, and a reset is posted to run after layout.
        viewModel.sourceBitmap.observe(this, Observer { bitmap ->
            mBinding.beautyShowImage.setImageBitmap(bitmap)
            mBinding.beautyShowImage.post(ResetBeautyViewRunnable(this))
        })
        // Posted so the view has been laid out first. The fit-centre matrix is then computed from
        // the view's size on first access, and the zoom controller takes over touch handling with
        // the two touch lambdas and a callback for when a matrix change ends.
        mBinding.beautyShowImage.post {
            mBinding.beautyShowImage.scaleType = ImageView.ScaleType.MATRIX
            mBinding.beautyShowImage.imageMatrix = imageMatrixLazy
            val controller = zoomController
            controller.matrixEndCallback = BeautyFeatureTracker(this)
            controller.setup(
                mBinding.beautyShowImage,
                BeautyTouchLambda(0, this),
                BeautyTouchLambda(1, this)
            )
        }
        mBinding.beautyShowImage.setBackgroundColor(resources.getColor(R.color.editor_photo_background))
        val frameSource: BitmapFrameSource = BitmapFrameSource(viewModel.sourceBitmap.value!!)
        mBinding.beautyShowImage.post(StartScanAnimations(this))
        // Taken just before the scan begins, so a later reading measures from the scan start.
        startTime = System.currentTimeMillis()
        // Handler() binds to the calling thread's looper, here the main thread, and is passed to
        // the detection result handler.
        val handler = Handler()
        activityViewModel.faceDetector.detectAsync(frameSource, HumanActionHandler(this, handler))
        // Without arguments, or without a "from" key, fromSource stays an empty string in the
        // scan-start event.
        if (arguments != null) {
            fromSource = arguments!!.getString("from", "")
        }
        FlurryAgent.logEvent("beauty_face_scan_start", mapOf("from" to fromSource))
    }

    override fun onBeautyItemSelected(type: BeautyType) {
        // Equivalent to featureClickEnabled == true, so the initial null blocks clicks until
        // something sets it true.
        if (featureClickEnabled != null && featureClickEnabled != false) {
            val feature = type.label
            FlurryAgent.logEvent("beauty_feature_click", mapOf("feature" to feature))
            val beautyType = type.label
            // The inner fragment is found by its "inside" tag. The first click creates it and adds
            // it with the type as an argument; later clicks reuse it, setting the type and
            // refreshing its UI before showing it.
            var fragment = childFragmentManager.findFragmentByTag("inside") as BeautyInsideFragment?
            val transaction = if (fragment == null) {
                val arguments = Bundle().apply { putString("BeautyType", beautyType) }
                fragment = BeautyInsideFragment()
                fragment.arguments = arguments
                childFragmentManager.beginTransaction()
                    .add(R.id.inside_container, fragment, "inside")
            } else {
                fragment.apply {
                    this.type = beautyType
                    updateUi()
                }
                childFragmentManager.beginTransaction().show(fragment)
            }
            transaction.commit()
            // Marking it shown makes the back callback hide the inner fragment instead of leaving
            // the editor, and makes the insideShown observer skip the banner.
            viewModel.insideShown.value = true
        } else {
            showNoFaceToast()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment has no activity at creation.
        fragmentActivity = activity ?: throw NullPointerException()
    }

    override fun onViewDestroyed() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun showNoFaceToast() {
        // Each toast raises the count that onShow and onHide log.
        noFaceCount++
        val toast = Toast.makeText(
            fragmentActivity,
            NavigationUtils.getStringRes(R.string.edit_beauty_toast),
            Toast.LENGTH_SHORT
        )
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * Computed once, on first access, from the view's current size, so it needs a laid-out view;
     * onActivityCreated reads it inside a post.
     */
    private val imageMatrixLazy: Matrix by lazy {
        BillingItem.BindingHelpers.fitCenterMatrix(mBinding.beautyShowImage)
    }
    @JvmField
    var zoomController = ImageMatrixController()

    /**
     * Bucket label for a count: 1 to 7 map to their digit, and every other value, including 0 and
     * negatives, gives "7+". Both calls here pass only counts above zero.
     */
    fun formatTimes(number: Int): String =
        if (number == 1) {
            "1"
        } else if (number == 2) {
            "2"
        } else if (number == 3) {
            "3"
        } else if (number == 4) {
            "4"
        } else if (number == 5) {
            "5"
        } else if (number == 6) {
            "6"
        } else if (number == 7) {
            "7"
        } else {
            "7+"
        }

    companion object {
        /**
         * These static accessors let other classes reach the private lazy animators; the first
         * call creates the set.
         */
        @JvmStatic
        fun getBlinkAnimatorSet(beautyEditorFragment: BeautyEditorFragment): AnimatorSet {
            return beautyEditorFragment.blinkAnimatorSet
        }

        @JvmStatic
        fun getMoveAnimatorSet(beautyEditorFragment: BeautyEditorFragment): AnimatorSet {
            return beautyEditorFragment.moveAnimatorSet
        }

        /**
         * Ends the scan display. The scan image is hidden, the label is enabled, and the detecting
         * text switches to the finished message at full alpha, since a blink may have left it
         * faded. After 300 ms, DetectingTextHider runs on the text view. If the fragment is
         * detached, context is null and the text becomes null.
         */
        @JvmStatic
        fun showDetectFinished(beautyEditorFragment: BeautyEditorFragment) {
            beautyEditorFragment.mBinding.beautyDetectImage.run {
                animation = null
                visibility = View.GONE
            }
            beautyEditorFragment.mBinding.labelText.run {
                isEnabled = true
            }
            beautyEditorFragment.mBinding.detectingText.run {
                text = beautyEditorFragment.context?.getString(R.string.edit_beauty_detect_finished)
                alpha = 1.0f
            }
            val runnable = DetectingTextHider(beautyEditorFragment)
            beautyEditorFragment.mBinding.detectingText.postDelayed(runnable, 300L)
        }

        // Maps a duration in milliseconds to a whole-second bucket label.
        @JvmStatic
        fun formatTimeRange(beautyEditorFragment: BeautyEditorFragment, value: Long): String {
            // Adding 999 before integer division rounds up, so each label covers a full second of
            // input: 1000 gives 1 and "(0s,1s]", 1500 gives 2 and "(1s,2s]", 10000 gives 10 and
            // "(9s,10s]", 10001 gives "(10s+]". Only values of -1999 or less reach "error time".
            val seconds = (value + 999) / 1000

            // 0 and negatives down to -1998 also give a seconds value of 0 and land in the first
            // bucket. Each single-value range below matches exactly one second count.
            return if (seconds in 0L..1L) {
                "(0s,1s]"
            } else if (seconds in 2L..2L) {
                "(1s,2s]"
            } else if (seconds in 3L..3L) {
                "(2s,3s]"
            } else if (seconds in 4L..4L) {
                "(3s,4s]"
            } else if (seconds in 5L..5L) {
                "(4s,5s]"
            } else if (seconds in 6L..6L) {
                "(5s,6s]"
            } else if (seconds in 7L..7L) {
                "(6s,7s]"
            } else if (seconds in 8L..8L) {
                "(7s,8s]"
            } else if (seconds in 9L..9L) {
                "(8s,9s]"
            } else if (seconds in 10L..10L) {
                "(9s,10s]"
            } else if (seconds > 10L) {
                "(10s+]"
            } else {
                "error time"
            }
        }
    }
}
