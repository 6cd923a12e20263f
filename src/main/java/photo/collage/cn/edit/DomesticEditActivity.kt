/*
 * Activity that hosts the main navigation graph in R.id.nav_host_fragment; it uses a plain
 * ViewDataBinding and binds no variables.
 */
package photo.collage.cn.edit

import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.NavHostFragment
import photo.collage.cn.R
import photo.collage.cn.base.BaseNavigationActivity

class DomesticEditActivity : BaseNavigationActivity<ViewDataBinding>() {
  override fun getLayoutId(): Int {
    return R.layout.domestic_activity_edit
  }

  override fun initView() {
  }

  override fun initNavigation() {
    val navHostFragment = NavHostFragment.create(R.navigation.nav_graph)
    navHostFragment.onPrimaryNavigationFragmentChanged(true)
    // commitNow attaches the nav host synchronously, so it exists when onCreate returns; unlike
    // the title activity, this does not allow state loss.
    supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment, navHostFragment).commitNow()
  }
}
