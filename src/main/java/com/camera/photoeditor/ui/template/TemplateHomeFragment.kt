package com.camera.photoeditor.ui.template

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.util.Size
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.collage3.TemplateDataManager
import app.databinding.TemplateHomeBinding
import app.download.DownloadManager2
import app.effect.sticker.TemplateRenderer
import app.helpers.AppHelpers
import app.template.CoverTouchListener
import app.template.FinishActivityAction
import app.template.InvalidateListener
import app.template.PipelineInfoObserver
import app.template.TemplateDownloadListener
import app.template.TemplateEditViewModel
import app.template.TemplateHomeBitmapLoader
import app.template.ZoomMatrixListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.camera.photoeditor.BaseFragment
import com.camera.photoeditor.billing.view.BillingActivity
import com.camera.photoeditor.edit.opengl.GLImageView
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationPicture
import com.camera.photoeditor.ui.main.PhotoPickActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import photo.collage.cn.R

/**
 * Start of the template editor (nav_template in TemplateActivity): downloads the template when
 * needed, renders its pipeline, lets the user tap the picture to insert an own photo, and hosts
 * the close/save/undo/redo bar of TemplateHomeBinding. A locked template keeps the billing dialog
 * up, and save then opens the billing screen instead of saving.
 */
class TemplateHomeFragment : BaseFragment<TemplateHomeBinding>() {

    val viewModel: TemplateEditViewModel by activityViewModels()

    @JvmField
    var boardSize: Size? = null

    @JvmField
    val pipelineListener = TemplateRenderer()

    @JvmField
    var hasDownloaded = false

    lateinit var fromSource: String

    val from: String
        get() = fromSource

    private val pictureBounds = RectF()

    val billingDialog: Dialog by lazy {
        AppHelpers.createMessageDialog(requireContext(), getString(R.string.tips_unlock_materials), false)
            .setPositiveButton(R.string.yes_uppercase) { _, _ ->
                BillingActivity.launch(requireActivity(), BillingActivity.Launcher.EntranceType.TemplateEntrance, -1)
            }
            .create()
    }

    override fun getLayoutId(): Int = R.layout.template_home_view

    override fun getPageName(): String = "template_home_page"

    override fun initView(root: View, savedInstanceState: Bundle?) {
        fromSource = activity?.intent?.getStringExtra("template_from") ?: ""
        binding.setTemplateFragment(this)
        binding.setTemplateItem(viewModel)
        binding.zoomImage.setMatrixChangeCallback(ZoomMatrixListener(this))
        binding.zoomImage.setPipelineListener(InvalidateListener(this))
        binding.zoomImage.setOnTouchListener(CoverTouchListener(this, Ref.BooleanRef(), pictureBounds))
        binding.zoomImage.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> refreshShapeBounds() }
        viewModel.currentPipeline.observe(this, PipelineInfoObserver<Any>(this))
        requireActivity().onBackPressedDispatcher.addCallback(this, ExitHandler(this))

        val info = viewModel.templateInfo ?: return
        if (!info.isDownloaded()) {
            hasDownloaded = true
            DownloadManager2.getInstance().enqueue(TemplateDownloadListener(this), info)
        }
        if (TemplateDataManager.isLocked(info)) {
            billingDialog.show()
        }
    }

    fun openImagePicker() {
        PhotoPickActivity.launchForResult(this, "key_template", "home template")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val path = data?.getStringExtra("key_file_get_pic_path") ?: return
        if (requestCode == 103) {
            lifecycleScope.launch { TemplateHomeBitmapLoader.load(this@TemplateHomeFragment, path) }
        }
    }

    /** Puts the picked photo into the template's picture and records the step for undo. */
    fun applyPickedBitmap(bitmap: Bitmap?) {
        val pipeline = viewModel.currentPipeline.value
        val picture = pipeline?.pictureLayer?.opList?.firstOrNull { it is TemplateOperationPicture } as? TemplateOperationPicture
        if (bitmap == null || picture == null) {
            return
        }
        picture.autoResizingUserBitmap(bitmap)
        picture.hasChange = true
        viewModel.updatePicture(picture)
        viewModel.pushPipelineSnapshot()
        refreshBoard(this)
    }

    /** The picture area that opens the picker: the zoom view's bounds. */
    fun refreshShapeBounds() {
        pictureBounds.set(0f, 0f, binding.zoomImage.width.toFloat(), binding.zoomImage.height.toFloat())
    }

    fun getElapsedRangeText(): String =
        formatRangeLabel((System.currentTimeMillis() - viewModel.startTime) / 1000.0f, 0, 30, 90, 150, 300)

    /** The bucket of value among the bounds, e.g. 45.5 in 0,30,90 gives "(30,90]"; past the last "(300+]". */
    fun formatRangeLabel(value: Float, vararg bounds: Int): String {
        for (i in 1 until bounds.size) {
            if (value <= bounds[i]) {
                return "(${bounds[i - 1]},${bounds[i]}]"
            }
        }
        return "(${bounds.last()}+]"
    }

    /** Back closes the editor, asking first once the template was changed. */
    class ExitHandler(@JvmField val `this$0`: TemplateHomeFragment) : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val fragment = `this$0`
            val finish = FinishActivityAction(this)
            if (fragment.viewModel.hasPrevious.value != true) {
                finish.invoke()
                return
            }
            val dialog = BottomSheetDialog(fragment.requireContext(), 0)
            dialog.setContentView(R.layout.view_edit_bottom_dialog)
            dialog.findViewById<View>(R.id.tv_cancel)?.setOnClickListener { dialog.dismiss() }
            dialog.findViewById<View>(R.id.tv_discard)?.setOnClickListener {
                dialog.dismiss()
                finish.invoke()
            }
            dialog.show()
        }
    }

    companion object {
        /** Draws the board again with the current layers. */
        @JvmStatic
        fun refreshBoard(fragment: TemplateHomeFragment) {
            GLImageView.requestRender(fragment.binding.zoomImage.surfaceCallback)
        }
    }
}
