/*
 * Generic host activity whose title bar and navigation graph come from intent extras. initView
 * shows or hides the title from the base_navigator_title extra. initNavigation puts a
 * NavHostFragment for the ContainerNavigatorId graph into R.id.container and passes all extras as
 * start arguments. Hosted fragments can change the text later through showTitle.
 */
package photo.collage.cn.base

import android.util.Log
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.databinding.ActivityNavigatorTitleBinding
import photo.collage.cn.R

class BaseNavigatorTitleActivity : BaseNavigationActivity<ActivityNavigatorTitleBinding>() {
  public fun showTitle(titleText: String) {
    mBinding.tvTitle.text = titleText
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_base_navigator_title
  }

  override fun initView() {
    mBinding.activity = this
    val titleString = intent.getStringExtra("base_navigator_title") ?: ""
    // A missing extra becomes an empty string, which hides the whole title container.
    if (titleString.isEmpty()) {
      mBinding.titleContainer.visibility = View.GONE
    } else {
      mBinding.titleContainer.visibility = View.VISIBLE
      mBinding.tvTitle.text = titleString
    }
  }

  override fun initNavigation() {
    val navigatorId = intent.getIntExtra("ContainerNavigatorId", -1)
    // -1 means the extra was absent; this branch only logs and does not return.
    if (navigatorId == -1) {
      Log.d("BaseContainerActivity", "initSafeNavigation: error without navigatorId")
    }
    val navHostFragment = NavHostFragment.create(navigatorId, intent.extras)
    // Marking the host primary lets its controller handle back presses.
    navHostFragment.onPrimaryNavigationFragmentChanged(true)
    supportFragmentManager.beginTransaction()
            .replace(R.id.container, navHostFragment)
            .commitNowAllowingStateLoss()
  }
}
