/*
 * Overlays a picked photo as a sticker on a zoomable GL image and keeps each sticker shape in step
 * with its StickerFilter. On first creation from the home editor it opens the photo picker once,
 * guarded by a saved-state flag; the picked path is written to saved state, where an observer
 * picks it up. Shape container callbacks feed the stickers: touches reorder the insertion-ordered
 * map and rebuild the filter chain, and geometry changes push corner positions into the filters.
 * onShow applies the edit when stickers exist and then leaves the page.
 */
package com.camera.photoeditor.edit.ui.addphoto

import android.content.Intent
import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import app.bitmap.NavigationUtils
import app.camera.frame.GLFramebufferFilter
import app.databinding.AddPhotoEditorBinding
import app.frame.render.FilterGroup
import app.frame.render.StickerFilter
import app.shape.anim.QuadControl
import com.camera.photoeditor.edit.BaseEditorFragment
import com.camera.photoeditor.edit.opengl.GLImageView
import com.camera.photoeditor.edit.opengl.GLZoomImageView
import com.camera.photoeditor.ui.main.PhotoPickActivity
import com.camera.photoeditor.widget.shape.ShapeContainerView
import output.viewmodel.OutputListViewModel
import output.viewmodel.PhotoPathObserver
import output.viewmodel.StickerBitmapObserver
import photo.collage.cn.R
import java.util.HashMap
import java.util.IdentityHashMap
import java.util.LinkedHashMap

/**
 * Acts as the container's reshape listener, so every shape geometry change is turned into filter
 * corners and a render request.
 */
class AddPhotoEditorFragment : BaseEditorFragment<AddPhotoEditorBinding>(),
    ShapeContainerView.OnReshaperChangedListener {

    lateinit var viewModel: OutputListViewModel

    /**
     * Scratch copy of the image matrix and its inverse, reused on each applyStickerFilter call.
     */
    private val matrix = Matrix()
    private val inverseMatrix = Matrix()
    /**
     * Maps each on-screen shape to the filter that draws it; insertion order is the list order
     * buildFilter hands on, so re-inserting a key moves it to the end.
     */
    @JvmField val stickerFilterMap = LinkedHashMap<QuadControl, StickerFilter>()

    private val shapeEventListener = object : ShapeContainerView.ReshaperEventListener {

        // Set on every touch down and cleared by the first scroll after it, so one gesture records
        // at most one scroll operation.
        private var scrollPending = false

        // A shape not in the map is not reordered and causes no rebuild, but it still arms
        // scrollPending.
        override fun onShapeTouchDown(shape: QuadControl?) {
            // 如果选中的贴图存在 则放到Map的末尾
            shape?.let { safeShape ->
                stickerFilterMap.remove(safeShape)?.let { filter ->
                    // 先 remove 再 put，实现逻辑置顶
                    stickerFilterMap[safeShape] = filter

                    // 必须重新构建一次 Filter，确保复合绘图顺序与 Map 同步
                    mBinding.showImg.setFilter(buildFilter())
                    // The new filter is only drawn once a render is requested.
                    GLImageView.requestRender(mBinding.showImg.surfaceCallback)


                }
            }

            scrollPending = true
            // Handle bit 0x400 records "zoom" at touch down, before any scroll.
            if (shape != null && shape.selectedHandles and 0x400 != 0) {
                viewModel.addOutput("zoom")
                mapOf("operate" to "zoom")
            }
        }

        override fun onShapeScrolled(shape: QuadControl?) {
            if (scrollPending) {
                scrollPending = false
                shape?.let { safeShape ->
                    when {
                        // Checked before the exact-match branch: selectedHandles 0x200 or 0xA00
                        // (2560) lands here, and showBorder picks stretch over move.
                        safeShape.selectedHandles and 0x200 != 0 -> {
                            if (safeShape.showBorder) {
                                viewModel.addOutput("stretch")
                                mapOf("operate" to "stretch")
                            } else {
                                viewModel.addOutput("move")
                                mapOf("operate" to "move")
                            }
                        }

                        // Exact equality, so 2048 alone records "move", while 2048 combined with
                        // any other bit except 0x200 records nothing.
                        safeShape.selectedHandles == 2048 -> {
                            viewModel.addOutput("move")
                            mapOf("operate" to "move")
                        }

                        else -> {

                        }
                    }
                }
            }
        }

        override fun onShapeDoubleTapped(shape: QuadControl?) {}
        override fun onSelectionChanged(selectedShape: QuadControl?, previouslySelected: QuadControl?) {}
        override fun onSelectionCleared() {}
        override fun onShapeSingleTapped(shape: QuadControl?) {}
        override fun onShapeUp(shape: QuadControl?) {}
    }

    override fun getLayoutId() = R.layout.fragment_editor_addphoto


    override fun initView(root: View, savedInstanceState: Bundle?) {
        mBinding.lifecycleOwner = this
        mBinding.setFragment(this)


        // The fragment arguments are the default state for the view model's SavedStateHandle.
        val factory = SavedStateViewModelFactory(activity!!.application, this, arguments)
        viewModel = ViewModelProvider(this, factory).get(OutputListViewModel::class.java)

        mBinding.showImg.setMatrixChangeCallback(object : GLZoomImageView.MatrixChangeCallback {
            override fun onMatrixChanged(matrix: android.graphics.Matrix) {
                // 每当图片缩放或移动时，让形状容器应用同样的矩阵变换
                mBinding.shapeContainer.transformShapes(matrix)
            }
        })

        setupImageView(mBinding.showImg)
        mBinding.showImg.setBackgroundColor(resources.getColor(R.color.editor_photo_background))
        mBinding.shapeContainer.setOnReshaperChangedListener(this)
        mBinding.shapeContainer.setReshaperEventListener(shapeEventListener)

        // The flag lives in saved state, so rebuilding the view does not open the picker again.
        if (viewModel.from == "homeEditor"
            && viewModel.savedStateHandle.getLiveData<Boolean>("has_jump_to_pick").value != true
        ) {
            PhotoPickActivity.launchForResult(
                this, "add photo",
                "add photo"
            )
            activity!!.overridePendingTransition(
                R.anim.translate_bottom_in,
                R.anim.translate_hold
            )
            viewModel.savedStateHandle["has_jump_to_pick"] = true;
        }

        viewModel.savedStateHandle.getLiveData<String>("photo_path")
            .observe(this, PhotoPathObserver<Any>(this))

        viewModel.bitmap
            .observe(this, StickerBitmapObserver<Any>(this));
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 103 is handled; a result without the path extra, or with no data at all,
        // leaves the editor.
        if (requestCode == 103) {
            val photoPath = data?.getStringExtra("key_file_get_pic_path")
            if (photoPath != null) {
                // Writing the path triggers the photo_path observer registered in initView.
                viewModel.savedStateHandle["photo_path"] = photoPath
            } else {
                NavigationUtils.navigateUp2(this)
            }
        }
    }

    override fun onShow() {
        super.onShow()
        val mutableMapOf = IdentityHashMap<String, String>()
        if (viewModel.savedStateHandle.getLiveData<HashMap<String, String>>("out_put_list").value != null) {
            for (item in viewModel.savedStateHandle.getLiveData<HashMap<String, String>>("out_put_list").value!!.values) {
                mutableMapOf["operation"] = item
            }
        } else {
            mutableMapOf["operation"] = "none"
        }

        // 如果列表不为空，则执行保存逻辑
        var saveSuccess = true
        if (stickerFilterMap.isNotEmpty()) {
            saveSuccess = applyEditFromView(
                mBinding.showImg,
                "addphoto"
            )

        }

        // If applying fails, the shapes and filters are kept and the page stays open.
        if (saveSuccess) {
            mBinding.shapeContainer.removeAllShapes()
            stickerFilterMap.clear()
            NavigationUtils.navigateUp2(this)
        }
    }

    override fun onShapeReleased(shape: QuadControl?) {
        // Expects a non-null shape that already has a filter in the map; otherwise the non-null
        // assertions throw.
        applyStickerFilter(shape!!, stickerFilterMap[shape]!!)
        GLImageView.requestRender(mBinding.showImg.surfaceCallback)
    }

    override fun onShapesChanged() {
        // Re-applies corners for every sticker, then requests a single render for the whole batch.
        for ((key, value) in stickerFilterMap) {
            applyStickerFilter(key, value)
        }
        GLImageView.requestRender(mBinding.showImg.surfaceCallback)
    }

    fun applyStickerFilter(shape: QuadControl, shapeFilter: StickerFilter) {
        val verts = shape.vertexCoords
        mBinding.showImg.copyImageMatrix(matrix)
        matrix.invert(inverseMatrix)
        // Overwrites verts in place, turning view coordinates into image pixels: with a scale of 2
        // and a translation of (100, 50), the view point (300, 250) becomes (100, 100).
        inverseMatrix.mapPoints(verts)
        // The first eight values are read as four x,y corner pairs.
        val input = floatArrayOf(
            verts[0], verts[1],
            verts[2], verts[3],
            verts[4], verts[5],
            verts[6], verts[7]
        )
        val corners = FloatArray(8)
        // Converts pixel corners to coordinates relative to the image size, which the filter
        // takes.
        StickerFilter.normalizeCoordinates(
            input, corners,
            mBinding.showImg.imageWidth.toFloat(), mBinding.showImg.imageHeight.toFloat()
        )
        shapeFilter.setCorners(corners)

        // Saves the shape's vertices so the latest position is kept in saved state.
        viewModel.savedStateHandle["sticker_position"] = shape.vertices;
    }

    fun buildFilter(): GLFramebufferFilter {
        val filters: List<GLFramebufferFilter> = stickerFilterMap.values.toList()
        // A single sticker is used directly; any other count, including zero, is wrapped in a
        // FilterGroup in map order.
        return if (filters.size == 1) {
            filters[0]
        } else FilterGroup(filters, null)
    }

    /**
     * Drops the shape's filter without rebuilding the chain, then leaves the editor.
     */
    override fun onShapeRemoved(shape: QuadControl?) {
        stickerFilterMap.remove(shape)
        mapOf("operate" to "exit")

        NavigationUtils.navigateUp2(this)
    }

    override fun onShapeUpdated(shape: QuadControl?, isAnimated: Boolean?) {}
    override fun onSettingsRequested(shape: QuadControl?) {}
    override fun onShapeTapped(shape: QuadControl?) {}
    override fun onShapeClicked(shape: QuadControl?) {}

    override fun getPageName() = "add_photo_editor"
    override fun getFeatureName() = "addphoto"
}
