/*
 * Base activity that inflates a data-binding layout chosen by the subclass, ties the binding to
 * this activity's lifecycle and then calls initView. It also reports pause and resume to the
 * MobclickAgent analytics calls.
 */
package photo.collage.cn.base

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.tormerio.app.framework.activity.HSAppCompatActivity
import com.umeng.analytics.MobclickAgent

abstract class BaseActivity<T : ViewDataBinding> : HSAppCompatActivity() {
  lateinit var mBinding: T
  val binding: T get() = mBinding

  abstract fun getLayoutId(): Int

  abstract fun initView()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // With this guard, a binding assigned before super.onCreate is kept and not replaced by a
    // fresh setContentView.
    if (!::mBinding.isInitialized) {
      mBinding = DataBindingUtil.setContentView(this, getLayoutId())
    }
    mBinding.lifecycleOwner = this
    initView()
  }

  override fun onPause() {
    super.onPause()
    MobclickAgent.onPause(this)
  }

  override fun onResume() {
    super.onResume()
    MobclickAgent.onResume(this)
  }
}
