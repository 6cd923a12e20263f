/*
 * Base fragment that inflates its data-binding layout once and runs initView only on that first
 * inflation. Later onCreateView calls return the same root view. Subclasses get onViewDestroyed as
 * a hook after view destruction.
 */
package photo.collage.cn.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class BaseFragment<T : ViewDataBinding> : Fragment {
  constructor() {}

  lateinit var mBinding: T
  val binding: T get() = mBinding

  abstract fun getLayoutId(): Int

  abstract fun initView(root: View, savedInstanceState: Bundle?)

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // The binding is kept across view recreation, so the layout is only inflated once
    if (!::mBinding.isInitialized) {
      mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
      // The owner is the fragment itself, not its view lifecycle, which matches a binding that
      // outlives each view.
      mBinding.lifecycleOwner = this
      initView(mBinding.root, savedInstanceState)
    }
    return mBinding.root
  }

  open fun onViewDestroyed() {}

  override fun onDestroyView() {
    super.onDestroyView()
    // The hook runs after the base Fragment's onDestroyView handling has finished.
    onViewDestroyed()
  }
}
