package com.camera.photoeditor.edit.ui.blur.widget

import com.camera.photoeditor.edit.opengl.GLZoomImageView

/**
 * Holds no state, so one instance is shared by every BlurView.
 */
internal val ScaleEndListener = object : GLZoomImageView.ScaleEndChangedListener {
    override fun onScaleEndChanged(scale: Float) {
            // Builds the feature parameters; the result is not used
            mapOf("feature" to "blur")
    }
}
