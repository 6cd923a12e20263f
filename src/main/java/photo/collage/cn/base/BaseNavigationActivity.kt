/*
 * Activity base that builds navigation only on a fresh start: after BaseActivity's setup,
 * initNavigation runs only when no fragments exist yet.
 */
package photo.collage.cn.base

import android.os.Bundle
import androidx.databinding.ViewDataBinding

/**
 * 实现这种Activity，在Ｃreate的时候，无需去处理Navigation本身，直接在initNavigation去干自己的事情
 */
abstract class BaseNavigationActivity<T : ViewDataBinding> : BaseActivity<T>() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val fragments = supportFragmentManager.fragments
    // After recreation the fragment manager restores earlier fragments, so the list is non-empty
    // and no second nav host is added.
    if (fragments.isEmpty()) {
      initNavigation()
    }
  }

  abstract fun initNavigation()
}
