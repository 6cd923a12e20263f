/*
 * Fragment that only shows the domestic_fragment_home_editor layout through BaseFragment; its
 * other overrides are empty or only call super.
 */
package photo.collage.cn.edit

import android.os.Bundle
import android.view.View
import app.databinding.BaseBinding
import photo.collage.cn.R
import photo.collage.cn.base.BaseFragment

class DomesticHomeEditorFragment : BaseFragment<BaseBinding>() {
  override fun onViewDestroyed() {
  }

  override fun getLayoutId(): Int {
    return R.layout.domestic_fragment_home_editor
  }

  override fun initView(root: View, savedInstanceState: Bundle?) {
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
