package com.camera.photoeditor.edit.ui.post.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.RecyclerBinding
import app.edit.adapter.TypedListAdapter
import app.editor.watermark.ItemPostProgressBinder
import app.editor.watermark.ItemPostProgressData
import com.camera.photoeditor.edit.ui.post.repository.bean.TestPostContent
import photo.collage.cn.R

class PostProgressView : ConstraintLayout {

    var progressAdapter = TypedListAdapter(mutableListOf<ItemPostProgressBinder>())

    private val mBinding =
        DataBindingUtil.inflate<RecyclerBinding>(
            LayoutInflater.from(context),
            R.layout.view_post_evaluation,
            this,
            true
        )

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // This runs after the binding is created, because property initializers run before the
        // constructor body.
        mBinding.list.adapter = progressAdapter
    }

    fun updateProgress(item: TestPostContent, isBlackStyle: Boolean) {
        // The largest count is the reference value for the relative bar length
        val max = item.starList.maxOrNull()?.toFloat() ?: 1f
        // Each entry becomes a bar length relative to the largest entry and a percentage of
        // votesDenominator. With starList [40, 20, 10] and votesDenominator 100, the bars are 100,
        // 50 and 25, and the percentages 40, 20 and 10. An empty list gives no rows.
        val data = item.starList.map {
            // With no votes every length would be NaN, so all bars are drawn at 0 instead.
            if (max == 0f) {
                ItemPostProgressBinder(
                    ItemPostProgressData(
                        0f,
                        item.voteStar,
                        it.toFloat() / item.votesDenominator * 100,
                        isBlackStyle
                    )
                )
            } else {
                ItemPostProgressBinder(
                    ItemPostProgressData(
                        it.toFloat() / max * 100,
                        item.voteStar,
                        it.toFloat() / item.votesDenominator * 100,
                        isBlackStyle
                    )
                )
            }
        }
        progressAdapter.updateDataSet(data)
    }
}
