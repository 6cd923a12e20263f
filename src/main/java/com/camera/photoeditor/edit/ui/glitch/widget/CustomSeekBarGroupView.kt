/*
 * Shows up to three labelled seek bars described by a NameTriple and reads their names and
 * progress back. setInfo fills each row: an empty name leaves the row's text and progress alone
 * and applies the caller's visibility, while a non-empty name sets the label, forces the row
 * visible and sets its progress. All three bars share one listener, so getNameForSeekBar maps the
 * bar passed to a callback back to its label text.
 */
package com.camera.photoeditor.edit.ui.glitch.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.TripleSeekBarBinding
import app.edit.menu.effect.NameTriple
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar
import photo.collage.cn.R

class CustomSeekBarGroupView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Inflated in init with attachToRoot true, so the binding's views are children of this layout
   * and the field is set before any method can run.
   */
  lateinit var binding: TripleSeekBarBinding

  init {
    binding = DataBindingUtil.inflate(
      LayoutInflater.from(context), R.layout.view_seek_bar_group, this, true
    )
  }

  fun setInfo(info: NameTriple, visibility: Int) {
    // INITIAL_VALUE is 0, which is the value of View.VISIBLE, so the whole group is shown on every
    // call.
    this.visibility = INITIAL_VALUE
    // A row with an empty name keeps its old label text and progress; only its visibility changes,
    // so passing View.GONE removes the row from the layout.
    if (info.first == "") {
      binding.labelFirst.visibility = visibility
      binding.seekBarFirst.visibility = visibility
    } else {
      binding.labelFirst.text = info.first
      binding.labelFirst.visibility = View.VISIBLE
      binding.seekBarFirst.visibility = View.VISIBLE
      binding.seekBarFirst.progress = info.firstValue
    }

    if (info.second == "") {
      binding.labelSecond.visibility = visibility
      binding.seekBarSecond.visibility = visibility
    } else {
      binding.labelSecond.text = info.second
      binding.labelSecond.visibility = View.VISIBLE
      binding.seekBarSecond.visibility = View.VISIBLE
      binding.seekBarSecond.progress = info.secondValue
    }

    if (info.third == "") {
      binding.labelThird.visibility = visibility
      binding.seekBarThird.visibility = visibility
    } else {
      binding.labelThird.text = info.third
      binding.labelThird.visibility = View.VISIBLE
      binding.seekBarThird.visibility = View.VISIBLE
      binding.seekBarThird.progress = info.thirdValue
    }
  }

  fun setListener(listener: CustomSeekBar.SeekBarListener) {
    binding.seekBarFirst.setListener(listener)
    binding.seekBarSecond.setListener(listener)
    binding.seekBarThird.setListener(listener)
  }

  fun getFirstName(): String = binding.labelFirst.text.toString()

  fun getFirstValue(): Int = binding.seekBarFirst.progress

  fun getSecondName(): String = binding.labelSecond.text.toString()

  fun getSecondValue(): Int = binding.seekBarSecond.progress

  fun getThirdName(): String = binding.labelThird.text.toString()

  fun getThirdValue(): Int = binding.seekBarThird.progress

  /**
   * Bars are matched by equality against the three bound views; a bar that is not one of them
   * yields an empty string.
   */
  fun getNameForSeekBar(seekBar: CustomSeekBar): String {
    return when (seekBar) {
      binding.seekBarFirst -> {
        binding.labelFirst.text.toString()
      }
      binding.seekBarSecond -> {
        binding.labelSecond.text.toString()
      }
      binding.seekBarThird -> {
        binding.labelThird.text.toString()
      }
      else -> {
        ""
      }
    }
  }

  companion object {

    @JvmField
    val INITIAL_VALUE = 0
  }
}
