/*
 * A filter thumbnail tile that inflates a layout holding an image, a name, a selection mask, badge
 * icons and a circular progress ring, all set by callers through setters. setDownloadProgress
 * drives the ring and hides the download and ad badges while a download is under way. Call setNone
 * before setSelected, because the mask icon is chosen only when the selection changes.
 */
package com.camera.photoeditor.edit.ui.filter.widget

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import app.databinding.FilterProgressBinding
import photo.collage.cn.R

class EditorFilterView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    ConstraintLayout(context, attrs, defStyle) {

    companion object {
        const val DEFAULT_STYLE = 0
    }

    @JvmField
    var imageIndex: Int = -1
    /**
     * Picks the mask icon in setSelected; it starts as true, so the none icon shows until
     * setNone(false) is called.
     */
    private var noneSelected = true

    @JvmField
    val binding: FilterProgressBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.view_editor_filter,
        this,
        true
    )

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    fun setBottomColor(color: String) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        binding.filterIconSecond.setBackgroundColor(Color.parseColor(color))
    }

    fun setColor(color: String) {
        binding.mask.setBackgroundColor(Color.parseColor(color))
        binding.filterIconSecond.setBackgroundColor(Color.parseColor(color))
    }

    fun setImageUri(uri: Uri) {
        imageIndex = -1
        Glide.with(context).load(uri).into(binding.filterIconFourth)
    }

    fun setName(tabName: String) {
        binding.filterShowName.text = tabName
    }

    fun setDownloadVisible(needDownload: Boolean) {
        binding.download.visibility = if (needDownload) View.VISIBLE else View.GONE
    }

    fun setProVisible(needShowPro: Boolean) {
        binding.imgPro.visibility = if (needShowPro) View.VISIBLE else View.GONE
    }

    fun setAdWatchVisible(needWatchAd: Boolean) {
        binding.adWatch.visibility = if (needWatchAd) View.VISIBLE else View.GONE
    }

    fun setDownloadProgress(progress: Int) {
        binding.circleProgress.progress = progress
        // Values 0 to 99 count as in progress, so 42 shows the ring at 42 and hides the download
        // and ad badges. A value of 100 or a negative value hides the ring and leaves the badges
        // as they were.
        if (progress in 0..99) {
            setDownloadVisible(false)
            setAdWatchVisible(false)
            binding.circleProgress.progress = progress
            binding.circleProgress.visibility = View.VISIBLE
            binding.circleProgress.invalidate()
        } else {
            binding.circleProgress.visibility = View.GONE
        }
    }

    fun setLeftCorner(corner: Float) {
        binding.filterLayout.setLeftCorner(corner)
    }

    fun setNone(none: Boolean) {
        noneSelected = none
    }

    fun setRightCorner(corner: Float) {
        binding.filterLayout.setRightCorner(corner)

    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        binding.mask.visibility = if (selected) View.VISIBLE else View.GONE

        binding.maskIcon.setImageResource(
            if (noneSelected) {
                R.drawable.ic_selected_none
            } else {
                R.drawable.ic_adjust_item
            }
        )
        binding.maskIcon.visibility = if (selected) View.VISIBLE else View.GONE
    }
}
