/*
 * Shrinks the camera-home shutter image and pushes it down on every frame, driven by an Int
 * animated value.
 */
package app.bratanix

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.CameraHomeBinding
import com.camera.photoeditor.camera.CameraHomeFragment

/* ===== 快门动画监听器 ===== */
class ShutterAnimatorListener(
    val fragment: CameraHomeFragment,
    val baseSize: Int,
    val topMarginBase: Int,
    val sizeDivisor: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        val shutter = (fragment.binding as CameraHomeBinding).imageView1
        val layoutParams = shutter.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = baseSize - value
        layoutParams.width = baseSize - value
        // Divides as floats before multiplying, e.g. 20/40*10 gives 5 where integer division would
        // give 0.
        layoutParams.topMargin = (topMarginBase.toFloat() / sizeDivisor * value).toInt()
        shutter.layoutParams = layoutParams
    }
}
