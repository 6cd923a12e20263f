/*
 * Starts the animation that moves the filter preview drawable onto the area the fitted image
 * covers inside the image view. It computes fit-center corner coordinates and turns them into a
 * pixel rectangle in the fragment's clipRect. It then sizes the preview view to the image and
 * feeds scale and position ranges into the fragment's value holders before starting showAnimator.
 */
package app.filter.anim

import android.graphics.Matrix
import android.util.Size
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.frame.TextureCoordinateMapper
import app.databinding.ZoomSeekBinding
import com.camera.photoeditor.edit.ui.filter.FilterEditorABFragment

class FilterPreviewRunnable(val fragment: FilterEditorABFragment) : Runnable {
    override fun run() {
        // Eight floats hold four corner pairs; indices 0-1 and 6-7 are read below as the top-left
        // and bottom-right corners.
        val imageMatrix = FloatArray(8)
        val binding = fragment.binding as ZoomSeekBinding
        TextureCoordinateMapper.applyFitCenter(
            fragment.imageSize.width, fragment.imageSize.height,
            binding.image.width, binding.image.height, Matrix(), imageMatrix)
        val left = binding.image.left
        val right = binding.image.right
        val top = binding.image.top
        val bottom = binding.image.bottom
        val clipRect = fragment.clipRect
        // Corner coordinates come in the range [-1, 1] and are mapped onto the view bounds
        clipRect.left = (imageMatrix[0] + 1f) / 2f * (right - left) + left
        // For example, a coordinate of -0.5 in a view spanning 100 to 500 gives 0.25 * 400 + 100 =
        // 200.
        clipRect.top = (imageMatrix[1] + 1f) / 2f * (bottom - top) + top
        clipRect.right = (imageMatrix[6] + 1f) / 2f * (right - left) + left
        clipRect.bottom = (imageMatrix[7] + 1f) / 2f * (bottom - top) + top

        val drawable = fragment.previewDrawable
        var size = fragment.imageSize
        // An unknown image size falls back to the clip rect's own size, which makes both scales
        // come out near 1.
        if (size.width == 0 || size.height == 0) {
            size = Size(clipRect.width().toInt(), clipRect.height().toInt())
        }
        val layoutParams: ViewGroup.MarginLayoutParams =
            binding.previewImage.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.leftMargin = 0
        layoutParams.topMargin = 0
        layoutParams.width = size.width
        layoutParams.height = size.height
        binding.previewImage.layoutParams = layoutParams
        // A pivot at the top-left corner lets scaling grow from the same point that the x and y
        // values move to clipRect.left and clipRect.top.
        binding.previewImage.pivotX = 0f
        binding.previewImage.pivotY = 0f
        binding.previewImage.setImageDrawable(drawable)

        // Scale fits the preview's layout size into the clip rect, so a 1000 px wide image shown
        // 250 px wide gives 0.25; a zero size uses 1 to avoid dividing by zero.
        val scaleX: Float = if (size.width > 0) clipRect.width() / size.width.toFloat() else 1f
        val scaleY: Float = if (size.height > 0) clipRect.height() / size.height.toFloat() else 1f
        fragment.scaleXFactory.value.setFloatValues(1F, scaleX)
        fragment.scaleYFactory.value.setFloatValues(1F, scaleY)

        fragment.xFactory.value.setFloatValues(0f, clipRect.left)
        fragment.yFactory.value.setFloatValues(0f, clipRect.top)

        fragment.showAnimator.start()
    }
}
