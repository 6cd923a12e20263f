/*
 * Turns gestures on the camera screen into actions. A fling that is more horizontal than vertical
 * sets isTakingPhoto. A single tap is handled by the first matching case, in this order: cycle the
 * selected sticker's elements in the Menu panel, press the shutter when touch capture is on,
 * switch back to the Menu panel, or focus at the tap point and show the animated focus indicator.
 * Each handler returns the superclass result.
 */
package app.bratanix

import android.animation.AnimatorSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.CameraHomeBinding
import app.doodle.touch.ExtendedGestureDetector.TouchEndListener
import com.camera.photoeditor.camera.CameraHomeFragment
import kotlin.math.abs

class CameraGestureListener(val fragment: CameraHomeFragment) : TouchEndListener() {
    override fun onFling(
        e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float
    ): Boolean {
        Log.d(
            "CameraHomeFragment", "onFling: $velocityX, $velocityY"
        )
        // For example, velocities (800, -300) set true, (-800, 300) set false, and (100, 900)
        // change nothing.
        if (abs(velocityX) > abs(
                velocityY
            )
        ) {
            fragment.viewModel.isTakingPhoto.value = velocityX > 0
        }
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        val selected = fragment.captureViewModel.selectedSticker
        // This check runs first, so a multi-element sticker in the Menu panel takes taps even when
        // touch capture is enabled.
        if (selected?.hasMultipleElements() == true && fragment.currentTag == "Menu") {
            // Each tap switches to the next element of the selected sticker
            fragment.captureViewModel.selectedSticker?.takeIf { it.hasMultipleElements() }
                ?.let { info ->
                    val element = info.elements[(info.sortOrder2++) % info.elements.size]
                    fragment.captureViewModel.applySticker(element)
                }
            return super.onSingleTapUp(e)
        }
        if (fragment.viewModel.touchEnabled.value == true) {
            mapOf("from" to "touch")
            fragment.onShutterPressed()
            return super.onSingleTapUp(e)
        }
        // Without an event there are no coordinates for focusing.
        if (e == null) return super.onSingleTapUp(null)
        // A tap outside the Menu panel only brings that panel back and does not focus.
        if (fragment.currentTag != "Menu") {
            fragment.switchBottomFragment("Menu")
            return super.onSingleTapUp(e)
        }
        val x = e.x
        val y = e.y
        // Neither focusing nor the indicator happens without a camera use case.
        val camera = fragment.cameraUseCase ?: return super.onSingleTapUp(e)

        camera.camera?.let {
            // Tap coordinates are mapped against the use case's width and height.
            val factory = SurfaceOrientedMeteringPointFactory(
                camera.width.toFloat(), camera.height.toFloat()
            )
            val point = factory.createPoint(x, y)
            val action = FocusMeteringAction.Builder(point).build()
            // Skipped when no camera is bound, but the indicator below is still shown.
            it.cameraControl.startFocusAndMetering(action)
        }
        run {
            val focusImage = (fragment.mBinding as CameraHomeBinding).focusImage
            val params = focusImage.layoutParams as ConstraintLayout.LayoutParams
            params.run {
                // The margins put the indicator's top-left corner at the tap point.
                topMargin = y.toInt()
                leftMargin = x.toInt()
            }
            focusImage.layoutParams = params
            focusImage.visibility = View.VISIBLE
            (fragment.focusAnimator as AnimatorSet).let { ani ->
                ani.cancel()
                ani.start()
            }
        }
        return super.onSingleTapUp(e)
    }

}
