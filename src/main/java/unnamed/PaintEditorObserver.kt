/*
 * Dispatches each change by the tag fixed at construction; both branches cast the value to Int and
 * the target to the paint editor fragment, so other types fail with a cast exception; any other
 * tag throws NullPointerException.
 */
package unnamed

import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.billing.binding.BillingItem
import app.databinding.PaintEditorBinding
import com.camera.photoeditor.edit.ui.paint.PaintEditorFragment

// tag 0 applies a stroke width to the size indicator and paint view, tag 1 shows a string resource message
class PaintEditorObserver<T>(
    val tag: Int,
    val target: Any
) : Observer<T> {

    override fun onChanged(value: T) {
        when (tag) {
            0 -> {
                val binding = (target as PaintEditorFragment).binding as PaintEditorBinding
                binding.apply {
                    var indicatorLayoutParams = sizeIndicator.layoutParams as ViewGroup.LayoutParams
                    // One Int sets both indicator and stroke width.
                    indicatorLayoutParams.width = value as Int
                    // Reassigning the params makes the view relayout.
                    sizeIndicator.layoutParams = indicatorLayoutParams
                    doodleView.setPaintStrokeWidth(value)
                }
            }
            1 -> {
                val fragment = target as PaintEditorFragment
                BillingItem.BindingHelpers.toast(fragment, fragment.getString(value as Int))
            }
            else -> throw NullPointerException()
        }
    }

}
