/*
 * A preview screen in the editor flow that animates from the first source bitmap to the current
 * edited bitmap, then watches post results and user info through observers that are given this
 * fragment. One view model comes from the injected factory and the other from the default factory.
 * startTime, loadingDialog and alertDialog are plain JVM fields so that code holding the fragment
 * can read and set them. The companion's reportPostTime uses startTime and loadingDialog.
 */
package com.camera.photoeditor.edit.ui.preview

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.bitmap.TemplateStats
import app.community.FlurryData
import app.community.UserViewModel
import app.databinding.PostEditPreviewBinding
import app.di.ComponentMarker
import app.editor.viewmodel.DefaultViewModel
import app.editor.viewmodel.PostPreviewInspirationListener
import app.editor.viewmodel.PostResultObserver
import app.editor.viewmodel.UserInfoObserver
import com.camera.photoeditor.community.repository.UserInfo
import com.camera.photoeditor.edit.BaseEditorFragment
import com.camera.photoeditor.widget.LoadingDialog
import javax.inject.Inject
import photo.collage.cn.R

class PostEditPreviewFragment : BaseEditorFragment<PostEditPreviewBinding>(), ComponentMarker {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    /**
     * This view model is created lazily with the injected factory, so it must not be read before
     * injection has set factory.
     */
    val previewViewModel by viewModels<UserViewModel> { factory }
    private val userViewModel by viewModels<DefaultViewModel>()

    @Inject
    lateinit var liveUserInfo: LiveData<UserInfo>

    @Inject
    lateinit var flurryData: FlurryData
    @JvmField
    var startTime = 0L

    @JvmField
    var loadingDialog: LoadingDialog? = null

    override fun initView(root: View, savedInstanceState: Bundle?) {

        binding.apply {
            fragment = this@PostEditPreviewFragment
            setViewModel(userViewModel)
            // The flag is true only when editFrom equals "from_community". Because the literal is
            // on the left, a null editFrom gives false.
            setEnabledFlag("from_community" == activityViewModel.editFrom)
        }

        // Event parameters are built but not passed on
        mapOf("from" to flurryData.editSaveUploadParams)

        // This needs bitmapInfos to have at least one entry and currentBitmap to hold a value,
        // since the index and the !! would throw otherwise.
        binding.pictureView.startAnimation(
            activityViewModel.bitmapInfos[0].bitmap,
            activityViewModel.currentBitmap.value!!,
            1f
        )

        binding.pictureView.setImageBackgroundColor(Color.parseColor("#efeef0"))
        binding.pictureView.listener = PostPreviewInspirationListener()

        // With the fragment as lifecycle owner, these observers stay active until the fragment
        // itself is destroyed, not just its view.
        previewViewModel.postLiveData.observe(
            this,
            PostResultObserver<Any>(this)
        )

        liveUserInfo.observe(this, UserInfoObserver<Any>(this))

    }

    override fun getLayoutId() = R.layout.fragment_post_edit_preview

    override fun onViewDestroyed() {

    }

    @JvmField
    var alertDialog: AlertDialog? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun reportPostTime(fragment: PostEditPreviewFragment) {
            // Event parameters are built but not passed on
            mapOf("post_time" to TemplateStats.getFineSecondsBucket(System.currentTimeMillis() - fragment.startTime))

            // The elapsed time is the current time minus startTime in milliseconds. Dismissing
            // with state loss allowed lets this run after state is saved, and a null dialog is
            // skipped.
            fragment.loadingDialog?.dismissAllowingStateLoss()
        }
    }
}
