/*
 * Settings screen fragment that exposes itself to its data-binding layout and shows a fixed
 * version string.
 */
package photo.collage.cn.setting

import android.os.Bundle
import android.view.View
import app.databinding.DomesticSettingBinding
import photo.collage.cn.R
import photo.collage.cn.base.BaseFragment

class DomesticSettingFragment : BaseFragment<DomesticSettingBinding>() {

    override fun getLayoutId(): Int = R.layout.domestic_fragment_setting

    override fun initView(root: View, savedInstanceState: Bundle?) {
        // Lets binding expressions in the layout reach this fragment's members.
        mBinding.fragment = this
        mBinding.tvVersionCode.text = "1.0.2"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewDestroyed() {

    }

}
