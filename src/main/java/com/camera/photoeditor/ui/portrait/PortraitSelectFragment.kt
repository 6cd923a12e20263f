/*
 * Runs the portrait selection screen. On first creation it opens the photo picker. When a path
 * comes back, it saves the path, clears the previews, resets the cover mode and starts loading the
 * bitmap. PortraitSelectViewModel is scoped to this fragment and holds saved state, while
 * PortraitCoverViewModel is shared with the activity and carries the bitmaps and cover mode that
 * this fragment's observers react to. viewModel is assigned in onCreate, so it must exist before
 * initView binds it to the layout.
 */
package com.camera.photoeditor.ui.portrait

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import app.databinding.PortraitSelectBinding
import app.segment.api.ImageUploader
import app.bitmap.TemplateStats
import app.portrait.LoadBitmapTask
import app.portrait.LoadingObserver
import app.portrait.PortraitCoverViewModel
import app.portrait.PortraitSelectViewModel
import app.portrait.SelectMode
import app.portrait.TabObserver
import com.camera.photoeditor.BaseFragment
import com.camera.photoeditor.ui.main.PhotoPickActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import photo.collage.cn.R
import unnamed.PortraitBitmapObserver

class PortraitSelectFragment : BaseFragment<PortraitSelectBinding>() {
    @JvmField
    var startTime: Long = 0L
    override fun getPageName(): String
        = "portrait_select_page"
    override fun getLayoutId(): Int
        = R.layout.fragment_portrait_select
    lateinit var viewModel: PortraitSelectViewModel
    val coverViewModel by activityViewModels<PortraitCoverViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment arguments are the defaults for the saved state, so keys set later, such as
        // the chosen flag and picture path, survive recreation of the fragment.
        viewModel = ViewModelProvider(this, SavedStateViewModelFactory(activity!!.application, this, arguments)).get(PortraitSelectViewModel::class.java)
        // The callback is tied to this fragment's lifecycle, so it only handles back while the
        // fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // Leaving while the picture is still being processed counts as a failed attempt
            if (viewModel.processing) {
                mapOf(
                    "result" to "fail",
                    "fail_time" to TemplateStats.getFineSecondsBucket(System.currentTimeMillis() - startTime),
                    "reason" to "other"
                )
            }
            // Any pending upload work is disposed before the activity finishes, so it does not
            // keep running after the screen closes.
            ImageUploader.getInstance().disposable?.dispose()
            requireActivity().finish()
        }
    }

    override fun initView(root: View, bundle: Bundle?) {
        mBinding.setLifecycleOwner(this)
        mBinding.setViewModel(viewModel)
        mBinding.setFragment(this)

        // A missing value counts as false, so the picker opens only on the very first start and
        // not again after recreation.
        val hasChosen: Boolean = viewModel.savedState.getLiveData<Boolean>("is_has_chosen_picture").value ?: false
        if (!hasChosen) {
            PhotoPickActivity.launchForResult(this, "key_template_portrait", "home template")
            // The flag is set right after launching, so recreating the fragment while the picker
            // is open does not launch a second picker.
            viewModel.savedState.set("is_has_chosen_picture", true)
        }

        coverViewModel.currentBitmap.observe(this, PortraitBitmapObserver<Any>(0, this))
        coverViewModel.resultBitmap.observe(this, PortraitBitmapObserver<Any>(1, this))
        coverViewModel.personCoverBitmap.observe(this, PortraitBitmapObserver<Any>(2, this))
        viewModel.isReady.observe(this, LoadingObserver<Any>(this))
        coverViewModel.coverMode.observe(this, TabObserver<Any>(this))
        Runtime.getRuntime()
    }

    /**
     * Switches the shared cover mode to ALL and records the choice on the fragment's own view
     * model.
     */
    fun selectAll() {
        coverViewModel.setCoverMode(SelectMode.ALL)
        mapOf("button" to "all")
        viewModel.allSelected = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 103: result of the photo picker
        if (requestCode == 103) {
            val path = data?.getStringExtra("key_file_get_pic_path")
            // A null data intent or a missing extra both give a null path, and then there is no
            // picture to work on, so the screen closes.
            if (path == null) {
                requireActivity().finish()
                return
            }
            // The path is kept in saved state so it is still available if the fragment is
            // recreated.
            viewModel.savedState.set("select_picture_path", path)

            // The old previews are cleared so the previous picture is not shown while the new one
            // loads.
            mBinding.imageFive.setImageBitmap(null)
            mBinding.imageOne.setImageBitmap(null)

            viewModel.isReady.value = true

            // Each new picture starts in PERSON mode with no result bitmap left over from the last
            // one.
            coverViewModel.coverMode.value = SelectMode.PERSON
            coverViewModel.resultBitmap.value = null

            CoroutineScope(Dispatchers.Main).launch { LoadBitmapTask(this@PortraitSelectFragment, path).run() }
        }
    }

    /**
     * Exiting goes through the dispatcher, so the callback registered in onCreate handles it when
     * that callback is the active one.
     */
    fun exit() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onViewDestroyed() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmField
        val STATE_IDLE = 0

        @JvmStatic
        fun selectTab(fragment: PortraitSelectFragment, view: View) {
            if (!view.isSelected) {
                fragment.mBinding.textFour.isSelected = false
                fragment.mBinding.tvAll.isSelected = false
                view.isSelected = true
            }
        }
    }
}
