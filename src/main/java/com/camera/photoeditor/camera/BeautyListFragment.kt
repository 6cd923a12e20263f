package com.camera.photoeditor.camera

import android.os.Bundle
import android.view.View
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.beauty.ui.BeautyViewModel
import app.bitmap.ScreenMetrics
import app.bratanix.BeautyPrefs
import app.bratanix.CameraViewModel2
import app.databinding.ViewBeautyListBinding
import app.filter.tab.BeautyItemBinder
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.SelectableAdapter
import photo.collage.cn.R

/**
 * Camera "Beauty" panel: one item per beauty type and a seek bar for the selected one. The values
 * drive the beauty filters of the live preview and are kept in BeautyPrefs.
 */
class BeautyListFragment : CameraBottomFragment<ViewBeautyListBinding>() {

    /** Scoped to the parent, so the values reach the camera's filter chain. */
    private val captureViewModel by viewModels<CameraViewModel2>({ requireParentFragment() })
    private val beautyViewModel by viewModels<BeautyViewModel>()

    private val entries by lazy { beautyViewModel.effectEntries }

    private val beautyAdapter by lazy {
        val itemWidth = ScreenMetrics.screenWidth / entries.size
        FlexibleAdapter(entries.map { BeautyItemBinder(it, itemWidth) }, null)
    }

    private var selectedIndex = 0

    override fun getLayoutId() = R.layout.view_beauty_list

    override fun initView(root: View, savedInstanceState: Bundle?) {
        // The stored values apply to the preview as soon as the panel exists.
        entries.forEach {
            captureViewModel.setBeautyValue(it.group, BeautyPrefs.getBeautyValue(it.group).toFloat())
        }
        beautyAdapter.mode = SelectableAdapter.Mode.SINGLE
        beautyAdapter.addListener(FlexibleAdapter.OnItemClickListener { _, position ->
            selectBeauty(position)
            true
        })
        mBinding.cropBarListBg.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mBinding.cropBarListBg.adapter = beautyAdapter

        mBinding.viewCustomSeekbar2.setListener(object : CustomSeekBar.SeekBarListener {
            override fun onStartTrackingTouch(customSeekBar: CustomSeekBar) {}

            override fun onProgressChanged(customSeekBar: CustomSeekBar, progress: Int) {
                captureViewModel.setBeautyValue(entries[selectedIndex].group, progress.toFloat())
            }

            override fun onStopTrackingTouch(customSeekBar: CustomSeekBar) {
                // Saved when dragging ends; the item's flag shows whether the value is non-zero.
                BeautyPrefs.store.encode(entries[selectedIndex].group.label, customSeekBar.progress)
                beautyAdapter.notifyItemChanged(selectedIndex, if (customSeekBar.progress == 0) "hide" else "show")
            }
        })

        // Back to Menu
        mBinding.viewTag.setOnClickListener { notifyParentFragment("Menu") }

        // Every type goes back to its remote default.
        mBinding.viewText2.setOnClickListener {
            entries.forEach {
                BeautyPrefs.saveBeautyDefault(it.group)
                captureViewModel.setBeautyValue(it.group, BeautyPrefs.getBeautyValue(it.group).toFloat())
            }
            beautyAdapter.notifyDataSetChanged()
            selectBeauty(selectedIndex)
        }
        selectBeauty(0)
    }

    fun selectBeauty(position: Int) {
        selectedIndex = position
        beautyAdapter.toggleSelection(position)
        beautyAdapter.notifyDataSetChanged()
        mBinding.viewCustomSeekbar2.progress = BeautyPrefs.getBeautyValue(entries[position].group)
        mBinding.viewCustomSeekbar2.invalidate()
    }

    override fun applySheetHeight(height: Int) {
        // fill the rest
        mBinding.viewCropLine.updateLayoutParams {
            this.height = height
        }
    }
}
