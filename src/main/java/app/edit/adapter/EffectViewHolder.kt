/*
 * Wraps each inflated item layout in an EffectItemStateView, which becomes the holder's root, then
 * binds the data binding to the inner layout. The wrapper is built in the companion before the
 * superclass constructor runs, because it is passed as the holder's view.
 */
package app.edit.adapter

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.camera.photoeditor.edit.ui.widget.EffectItemStateView

class EffectViewHolder<B : ViewDataBinding>(view: View?, adapter: eu.davidea.flexibleadapter.FlexibleAdapter<*>)
    : eu.davidea.viewholders.FlexibleViewHolder(createStateView(view), adapter, false) {

    val binding: B

    val stateView: EffectItemStateView

    init {
        stateView = contentView as EffectItemStateView
        // The binding targets the original layout kept as containerView, not the wrapper.
        binding = DataBindingUtil.bind<B>(if (contentView is EffectItemStateView) stateView.containerView!! else contentView)!!
    }

    companion object {
        private fun createStateView(view: View?): EffectItemStateView {
            return EffectItemStateView(view!!.context, null).apply {
                layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                containerView = view
            }
        }
    }
}
