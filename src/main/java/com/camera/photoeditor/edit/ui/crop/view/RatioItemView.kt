/*
 * A selectable item that shows one aspect-ratio choice from a BackgroundSource, with a text and
 * icon for either orientation. setCropInfo must run before setSelected, getRatio,
 * toggleOrientation or ninetyRotateCount read info. An odd quarter-turn count flips the
 * orientation once, and any other count restores originalState and redraws.
 */
package com.camera.photoeditor.edit.ui.crop.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.IconItemBaseBinding
import app.edit.menu.effect.BackgroundSource
import photo.collage.cn.R

class RatioItemView : ConstraintLayout {

    /**
     * 可旋转的可以只支持横竖向；
     * 不可旋转的必定是左右内型号，横向
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class State {
        companion object {
            const val HORIZONTAL = 0
            const val VERTICAL = 1
        }
    }

    /**
     * Holds State.HORIZONTAL or State.VERTICAL. For any other value, refreshContent draws nothing
     * and getRatio returns 0.
     */
    var state: Int = 0
    var originalState: Int = 0

    private var rotateStep: Int = 0 //有旋转才需要旋转

    /**
     * rotateStep stops repeated odd counts from toggling again. For example, 1 then 3 flips only
     * once, and 0 or 2 returns to originalState.
     */
    var ninetyRotateCount: Int = 0
        set(value) {
            field = value
            if (value == 1 || value == 3) {
                if (rotateStep == 0) {
                    toggleOrientation()
                    rotateStep++
                }
            } else {
                state = originalState
                rotateStep = 0
                refreshContent()
            }


        }

    /**
     * A non-rotatable source keeps its state and is only redrawn.
     */
    fun toggleOrientation() {
        if (info.rotatable) {
            state = if (state == State.HORIZONTAL) {
                State.VERTICAL
            } else {
                State.HORIZONTAL
            }
        }
        refreshContent()
    }

    private lateinit var info: BackgroundSource

    constructor(context: Context, attributes: AttributeSet?) : this(context, attributes, 0)

    constructor(context: Context, attributes: AttributeSet?, defStyle: Int) : super(context, attributes, defStyle) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_ratio_item, this, true)
    }


    /**
     * A 16 by 9 source gives about 1.78 when horizontal and 0.5625 when vertical.
     */
    fun getRatio(): Float {
        return if (state == State.HORIZONTAL) {
            info.width / info.height
        } else if (state == State.VERTICAL) {
            info.height / info.width
        } else {
            0f
        }
    }

    fun getType(): String {
        return info.type
    }


    private fun setHorizontal(sourceType: BackgroundSource) {
        binding.itemText.setText(sourceType.horizontalText)
        binding.itemIcon.setImageResource(sourceType.horizontalIcon)
    }

    private fun setVertical(sourceType: BackgroundSource) {
        binding.itemText.setText(sourceType.verticalText)
        binding.itemIcon.setImageResource(sourceType.verticalIcon)
    }


    fun setCropInfo(info: BackgroundSource) {
        this.info = info
        refreshContent()
    }

    /**
     * Selection draws the square highlight, and the inner icon shows only for a selected rotatable
     * source.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        binding.itemContainer.setBackgroundResource(if (selected) R.drawable.bg_domestic_select_shape_square else 0)

        if (info.rotatable) {
            binding.itemInsideIcon.visibility = if (selected) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            binding.itemInsideIcon.visibility = View.GONE
        }
    }

    fun refreshContent() {
        when (state) {
            State.HORIZONTAL -> setHorizontal(info)
            State.VERTICAL -> setVertical(info)
        };


    }

    /**
     * Assigned in the three-argument constructor, which the two-argument one delegates to.
     */
    private val binding: IconItemBaseBinding
}
