/*
 * Second step of the template guide. Both a tap on the overlay and the back key end the guide:
 * they set guideStatus to 0 and mark the guide viewed in the shared activity-scoped
 * TemplateGuideViewModel.
 */
package com.camera.photoeditor.ui.home.template

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import app.databinding.BaseMenuItemBinding
import app.photo.album.TemplateGuideViewModel
import com.camera.photoeditor.BaseFragment
import photo.collage.cn.R

class TemplateGuideFragment2 : BaseFragment<BaseMenuItemBinding>() {

  override fun getLayoutId(): Int
    = R.layout.fragment_template_guide2

  private val viewModel: TemplateGuideViewModel by activityViewModels()

  override fun initView(root: View, savedInstanceState: Bundle?) {

    requireActivity().onBackPressedDispatcher.addCallback(
        this
    ) { // 按能物理返回健的时候，需要退回列表.
      viewModel.guideStatus.value = 0
      viewModel.setGuideViewed(true)
    }

    // Unlike the first step, a tap here finishes the guide instead of advancing it.
    mBinding.guideContainer.setOnClickListener {
      viewModel.guideStatus.value = 0
      viewModel.setGuideViewed(true)
    }

  }

  override fun onViewDestroyed() {}

  override fun onDestroyView() {
    super.onDestroyView()
  }

}
