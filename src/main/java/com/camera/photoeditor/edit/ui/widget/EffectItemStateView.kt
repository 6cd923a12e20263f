package com.camera.photoeditor.edit.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import app.databinding.EffectFreeTodayBinding
import app.edit.menu.effect.DownloadAction
import app.edit.menu.effect.EffectItem
import app.edit.menu.effect.EventAction
import app.edit.menu.effect.UnlockAction
import photo.collage.cn.R

/**
 * Wraps an effect item's own view (containerView) and lays the item's state over it: the pro icon,
 * the download tag, the download progress ring and the free-today border.
 */
class EffectItemStateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val mBinding: EffectFreeTodayBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_effect_item_state, this, true)

    var containerView: View? = null
        set(value) {
            field = value
            mBinding.frame.removeAllViews()
            if (value != null) {
                mBinding.frame.layoutParams = mBinding.frame.layoutParams.apply {
                    width = value.layoutParams?.width ?: LayoutParams.WRAP_CONTENT
                    height = value.layoutParams?.height ?: LayoutParams.WRAP_CONTENT
                }
                mBinding.frame.addView(value)
            }
        }

    init {
        setFreeTodayVisible(false)
        mBinding.progress.isVisible = false
        mBinding.imageThree.isVisible = false
    }

    fun setFreeTodayRadius(leftTop: Float, rightTop: Float, rightBottom: Float, leftBottom: Float) {
        mBinding.freeTodayView.setRadius(leftTop, rightTop, rightBottom, leftBottom)
    }

    fun setImageProLeftTopRound(radius: Float) {
        mBinding.roundLayout.setLeftTopCorner(radius)
    }

    fun setFreeTodayVisible(visible: Boolean) {
        mBinding.freeTodayView.isVisible = visible
        mBinding.imageOne.isVisible = visible
    }

    fun setProIconDrawable() {
        mBinding.imageTwo.setImageResource(R.drawable.ic_effect_pro)
    }

    /** Locked items show the pro icon, items still to download the tag, downloading ones the ring. */
    fun showState(item: EffectItem) {
        val state = item.createState()
        mBinding.imageTwo.isVisible = state is UnlockAction
        if (state is UnlockAction) setProIconDrawable()
        mBinding.imageThree.isVisible = state is DownloadAction
        if (state is DownloadAction) mBinding.imageThree.setImageResource(R.drawable.ic_effect_download)
        mBinding.progress.isVisible = state is EventAction
        if (state is EventAction) mBinding.progress.setProgress(state.level)
    }
}
