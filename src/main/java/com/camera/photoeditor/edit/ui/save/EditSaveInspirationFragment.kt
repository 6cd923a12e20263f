/*
 * Plays a before/after animation of the edited picture and, for some source pages, starts saving
 * it. Both bitmaps and the source page name come from the activity-scoped EditorStateViewModel. On
 * resume, storage permission is checked once per fragment instance: the request action is queued
 * if permission is missing, and the save action otherwise.
 */
package com.camera.photoeditor.edit.ui.save

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.databinding.InspirationSaveBinding
import app.editor.save.RequestInspirationPermissionAction
import app.editor.save.SaveInspirationAction
import app.permission.PermissionRequester
import app.template.editstate.EditorStateViewModel
import com.camera.photoeditor.BaseFragment
import com.camera.photoeditor.inspiration.view.InspirationPictureView
import photo.collage.cn.R

class EditSaveInspirationFragment : BaseFragment<InspirationSaveBinding>() {
    val viewModel: EditorStateViewModel by activityViewModels()
    /**
     * Plain field, not kept in saved state, so a recreated fragment checks again.
     */
    private var permissionRequested = false

    override fun getPageName(): String = "edit_save_inspiration_page"

    override fun getLayoutId(): Int = R.layout.edit_save_inspiration_fragment

    override fun initView(root: View, savedInstanceState: Bundle?) {
        mBinding.fragment = this
        // Both bitmaps must be non-null here, or the !! throws.
        mBinding.pictureView.startAnimation(viewModel.editBitmap!!, viewModel.saveBitmap!!, 1.0f)
        mBinding.pictureView.listener = object : InspirationPictureView.Listener {
            override fun onFinished() {
                // Event parameters are built but not reported
                mapOf("from" to viewModel.pageName)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Event parameters are built but not reported
        mapOf("from" to viewModel.pageName)
        // Only the "post_page" and "my_page" sources save from this screen.
        if (!permissionRequested && ("post_page" == viewModel.pageName || "my_page" == viewModel.pageName)) {
            if (!PermissionRequester(this).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                addDisposable(RequestInspirationPermissionAction(this))
            } else if (viewModel.saveBitmap != null) {
                addDisposable(SaveInspirationAction(this))
            }
            permissionRequested = true
        }
    }

    override fun onViewDestroyed() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
