/*
 * Base class for camera bottom panels that share the activity's PreviewCropViewModel. Once the
 * view exists it observes bottomOffset and gives the subclass a clamped height through
 * applySheetHeight. A panel can also ask a CameraHomeFragment parent to switch to another panel by
 * tag.
 */
package com.camera.photoeditor.camera

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import app.bitmap.ScreenMetrics
import app.bratanix.PreviewCropViewModel
import com.camera.photoeditor.BaseFragment

abstract class CameraBottomFragment<T : ViewDataBinding> : BaseFragment<T>() {
    val viewModel by activityViewModels<PreviewCropViewModel>()
    
    open fun resetState() {}
    
    /**
     * Does nothing when the parent is null or is any other fragment type.
     */
    fun notifyParentFragment(fragmentTag: String) {
        val container = parentFragment
        
        if (container is CameraHomeFragment) {
            container.switchBottomFragment(fragmentTag)
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        viewModel.bottomOffset.observe(viewLifecycleOwner) {
            val minHeight = ScreenMetrics.dpToPx(160f)
            var height = minHeight
            
            // Offsets at or below the minimum give the minimum, and larger ones pass through
            // toInt; for example, with a minimum of 480, an offset of 300 gives 480 and an offset
            // of 600 gives 600.
            if (it > minHeight) {
                height = it.toInt()
            }
            
            applySheetHeight(height)
        }
    }
    
    /**
     * Receives the height offered to this panel, never less than 160dp.
     */
    abstract fun applySheetHeight(height: Int)
    
    override fun onViewDestroyed() {}
    
    override fun onDestroyView() {
        super.onDestroyView()
        onViewDestroyed()
    }
}
