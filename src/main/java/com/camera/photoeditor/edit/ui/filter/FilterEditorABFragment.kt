/*
 * Previews a lookup filter over the edited photo, lets the user set its strength, and then either
 * applies it or asks to unlock it. The selected filter comes through a view model shared with the
 * parent fragment. Its observer loads the lookup table into one LookupFilter, and slider moves
 * change that filter's intensity and request a GL redraw. When the fragment is unhidden, an
 * animator fades the controls in and marks the view model ready. The back handler reads that flag
 * to choose between hiding this screen and leaving the parent list.
 */
package com.camera.photoeditor.edit.ui.filter

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Size
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import app.databinding.ZoomSeekBinding
import app.edit.adapter.FilterItem
import app.frame.render.LookupFilter
import app.filter.anim.FilterAbDownloadListener
import app.filter.anim.FilterPreviewRunnable
import app.filter.anim.FilterViewModel
import app.filter.anim.PreviewAnimatorListener
import app.bitmap.NavigationUtils
import com.camera.photoeditor.edit.BaseEditorFragment
import com.camera.photoeditor.edit.opengl.GLImageView
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar
import com.camera.photoeditor.ui.dialog.UnlockDialog
import com.camera.photoeditor.ui.dialog.UnlockDialogType
import com.flurry.android.FlurryAgent
import photo.collage.cn.R

class FilterEditorABFragment : BaseEditorFragment<ZoomSeekBinding>(),
        CustomSeekBar.SeekBarListener {

    // The view model is shared with the parent fragment.
    val viewModel: FilterViewModel by viewModels({ parentFragment as ViewModelStoreOwner })

    /**
     * One filter object stays bound to the image view; its lookup path and intensity are changed
     * in place rather than replaced.
     */
    private var filter = LookupFilter(null)
    val clipRect = RectF()
    @JvmField var previewDrawable: Drawable? = null
    var imageSize = Size(0, 0)

    /**
     * The four holders start at 1f to 1f. translationAnimator is built from these same holder
     * objects, so values later set on them change what that animator plays.
     */
    val scaleXFactory = lazy {
        PropertyValuesHolder.ofFloat(
            "scaleX",
            1f,
            1f
        )
    }
    val scaleYFactory = lazy {
        PropertyValuesHolder.ofFloat(
            "scaleY",
            1f,
            1f
        )
    }
    val xFactory = lazy {
        PropertyValuesHolder.ofFloat(
            "x",
            1f,
            1f
        )
    }
    val yFactory = lazy {
        PropertyValuesHolder.ofFloat(
            "y",
            1f,
            1f
        )
    }
    private val translationAnimator = lazy {
        ObjectAnimator.ofPropertyValuesHolder(
            mBinding.previewImage,
            scaleXFactory.value,
            scaleYFactory.value,
            xFactory.value,
            yFactory.value
        )
    }

    override fun getPageName(): String = "filter_editor" 

    override fun getFeatureName(): String = "filter"

    override fun onViewDestroyed() {
    }

    override fun onHide() {
        hideSelf()
    }

    override fun onShow() {
        // A locked filter opens the unlock dialog instead of being applied.
        if (viewModel.applyState.value == true) {
            if (viewModel.selectedFilter.value != null) {
                viewModel.selectedFilter.value!!.previousState = viewModel.selectedFilter.value!!.effectState
            }
            // Requires a selected filter with a downloadable; the dialog's download callback
            // reports back to this fragment.
            val filterItem: FilterItem = viewModel.selectedFilter.value!!
            UnlockDialog.newInstance(
                filterItem.downloadable!!,
                filterItem.previewUri.toString(),
                "", UnlockDialogType.DialogBottom
            ).run {
                this.downloadCallback = FilterAbDownloadListener(this@FilterEditorABFragment)
                show(activity!!.supportFragmentManager, "unlock")
            }
            return
        }
        // Otherwise the filter is set on the image again and the edit is applied from that view. A
        // true result means navigation returns up and the parent list logs its duration.
        super.onShow()
        mBinding.image.setFilter(filter)
        if (applyEditFromView(mBinding.image, "filter")) {
            NavigationUtils.navigateUp2(this)
            if (parentFragment is FilterEditorListFragment) {
                (parentFragment as FilterEditorListFragment).logDuration()
            }
        }
    }

    /**
     * Every control starts fully transparent. The runnable is posted so it runs after the image
     * view is laid out, and showAnimator later fades in the background, close, save and slider,
     * but not image or maskImage.
     */
    override fun initView(root: View, savedInstanceState: Bundle?) {
        with(mBinding) {
            image.alpha = 0f
            maskImage.alpha = 0f
            backgroundView.alpha = 0f
            close.alpha = 0f
            save.alpha = 0f
            seekBar.alpha = 0f
            image.post(FilterPreviewRunnable(this@FilterEditorABFragment))
        }
    }

    /**
     * Maps slider position to a 0 to 1 intensity; for example, progress 40 with maxProgress 100
     * gives 0.4. It then asks the GL view to redraw.
     */
    override fun onProgressChanged(seekBar: CustomSeekBar, progress: Int) {
        filter.setIntensity(progress * 1f / seekBar.maxProgress)
        GLImageView.requestRender(mBinding.image.surfaceCallback)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        with(mBinding) {
            setSliderState(this@FilterEditorABFragment)
            setEditState(viewModel)
            setupImageView(this.image)
            image.setCompareEnabled(true)
            image.setBackgroundColor(resources.getColor(R.color.editor_photo_background))
            image.setFilter(this@FilterEditorABFragment.filter)
            seekBar.configure(false, "")
            seekBar.listener = this@FilterEditorABFragment
            // Each new selection loads its lookup table, resets intensity to full and the slider
            // to 100, and redraws; the value must be non-null.
            viewModel.selectedFilter.observe(this@FilterEditorABFragment, Observer {
                filter.setPath(it!!.filterInfo.lutUri)
                filter.setIntensity(1.0f)
                mBinding.seekBar.progress = 100
                GLImageView.requestRender(mBinding.image.surfaceCallback)
            })
        }
        // Tied to this fragment's lifecycle, so the callback is active only while the fragment is
        // at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * Built on first use. One 0-to-1 alpha holder is shared by four view animators, and they run
     * together with the scale and position animator for 300 ms.
     */
    val showAnimator by lazy {
        val alphaProperty: PropertyValuesHolder =
            PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
        val backgroundViewAnimator: Animator? =
            ObjectAnimator.ofPropertyValuesHolder(mBinding.backgroundView, alphaProperty)
        val closeAnimator: Animator? =
            ObjectAnimator.ofPropertyValuesHolder(mBinding.close, alphaProperty)
        val saveAnimator: Animator? =
            ObjectAnimator.ofPropertyValuesHolder(mBinding.save, alphaProperty)
        val seekBarAnimator: Animator? =
            ObjectAnimator.ofPropertyValuesHolder(mBinding.seekBar, alphaProperty)
        AnimatorSet().apply {
            duration = 300L
            playTogether(
                backgroundViewAnimator,
                closeAnimator,
                saveAnimator,
                seekBarAnimator,
                translationAnimator.value
            )
            addListener(PreviewAnimatorListener(this@FilterEditorABFragment))
        }
    }

    /**
     * When hidden, the view model is not ready; when it becomes visible, the entrance animation
     * replays and the view model is marked ready.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        viewModel.ready = if (hidden) {
            false
        } else {
            showAnimator.start()
            true
        }
    }

    /**
     * Once ready is set, back only hides this screen. Before that, back leaves through the parent
     * list fragment and logs its duration, and does nothing if the parent is some other type.
     */
    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (viewModel.ready) {
                    this@FilterEditorABFragment.hideSelf()
                } else {
                    val fragment = (parentFragment as? FilterEditorListFragment)
                    fragment?.let {
                        NavigationUtils.navigateUp2(fragment)
                        fragment.logDuration()
                    }
                }
            }
        }


    /**
     * Hides the fragment rather than removing it, so its state is kept and onHiddenChanged(true)
     * clears ready; without a fragment manager nothing happens.
     */
    fun hideSelf() {
        val fragmentManager: FragmentManager? = fragmentManager
        if (fragmentManager != null) {
            val fragmentTransaction: FragmentTransaction? =
                fragmentManager.beginTransaction()
            if (fragmentTransaction != null) {
                fragmentTransaction.hide(this)?.commit()
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: CustomSeekBar) {
    }

    /**
     * Logs one analytics event each time a slide starts; nothing is logged when it stops.
     */
    override fun onStartTrackingTouch(seekBar: CustomSeekBar) {
        FlurryAgent.logEvent(
            "filter_bar_slide",
            emptyMap<String, String>()
        )
    }

    override fun getLayoutId(): Int = R.layout.fragment_editor_filter_ab

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
