/*
 * Home screen with three tabs that shows one child fragment at a time in its container. Tabs are
 * switched by hiding and showing fragments rather than replacing them. `switchFragment` finds
 * existing children by the `ContentType` name used as their tag, so restored fragments are reused
 * instead of added again, and it tracks the visible one in `currentFragment`. Tab styling is
 * handled separately by `updateTabSelection`. The template tab opens first, and a back press must
 * be repeated within two seconds to finish the activity.
 */
package photo.collage.cn.main.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import app.databinding.MainFragmentBinding
import app.template.tag.ContentType
import app.ui.toast.ToastHelper
import com.draralio.sdk.ui.little.YLLittleVideoFragment
import photo.collage.cn.R
import photo.collage.cn.base.BaseFragment

class DomesticMainFragment : BaseFragment<MainFragmentBinding>() {
    companion object {
        const val defaultFlag = 0
    }

    /**
     * Lazy, so each child fragment is only constructed when its tab is first opened.
     */
    private val templateFragment by lazy { DomesticTemplateFragment() }
    private val pictureFragment by lazy { DomesticPictureFragment() }
    private val videoFragment by lazy { YLLittleVideoFragment.newInstance() }
    /**
     * Starts at 0, so the first back press always shows the toast rather than exiting.
     */
    private var lastBackPressTime = 0L
    /**
     * Null until the first switch. It is used to hide the outgoing fragment and to skip
     * reselecting the visible one.
     */
    private var currentFragment: Fragment? = null


    /**
     * Each tab checks against its own `ContentType`. The match gets `#008875` text and its
     * selected icon, and the others get `#661a2836`, whose alpha byte `66` dims them. For example,
     * `PictureType` highlights the first tab and dims the second and third.
     */
    fun updateTabSelection(type: ContentType) {
        val isTemplatePage = type == ContentType.TemplateType.INSTANCE
        Log.d("DomesticMainFragment", "selectLeftContainer: $isTemplatePage")
        // 更新文字颜色
        binding.tabLabelSecond.setTextColor(
            if (isTemplatePage) Color.parseColor("#008875") else
                Color.parseColor("#661a2836")
        )

        // 更新图标（使用不同的图标资源）
        binding.tabIconSecond.setImageResource(
            if (isTemplatePage) R.drawable.ic_domestic_cutout_selected
            else R.drawable.ic_domestic_cutout
        )

        val isPictureFragment = type == ContentType.PictureType.INSTANCE
        Log.d("DomesticMainFragment", "selectCenterContainer: $isPictureFragment")
        binding.tabIconFirst.setImageResource(
            if (isPictureFragment) R.drawable.ic_domestic_photo_selected
            else R.drawable.ic_domestic_photo
        )
        binding.tabLabelFirst.setTextColor(
            if (isPictureFragment) Color.parseColor("#008875") else
                Color.parseColor("#661a2836")
        )

        val isVideoFragment = type == ContentType.VideoType.INSTANCE
        Log.d("DomesticMainFragment", "selectVideoContainer: $isVideoFragment")
        binding.tabIconThird.setImageResource(
            if (isVideoFragment) R.drawable.ic_domestic_video_selected
            else R.drawable.ic_domestic_video
        )
        binding.tabLabelThird.setTextColor(
            if (isVideoFragment) Color.parseColor("#008875") else
                Color.parseColor("#661a2836")
        )
    }

    fun switchFragment(type: ContentType) {
        var shaperFragment: Fragment? =
            childFragmentManager.findFragmentByTag(type.name)
        val transaction = childFragmentManager.beginTransaction()

        // Reselecting the visible tab returns here, and the transaction begun above is dropped
        // without being committed.
        if (currentFragment != null && shaperFragment == currentFragment) return

        currentFragment?.let {
            transaction.hide(it)
        }
        // The `when` is an expression, so it must cover every `ContentType` kind without an
        // `else`.
        if (shaperFragment == null) {
            shaperFragment = when (type) {
                is ContentType.PictureType -> pictureFragment
                is ContentType.TemplateType -> templateFragment
                is ContentType.VideoType -> videoFragment
            }
        }
        // A fragment is added under the tag `type.name` only when the manager doesn't know it yet;
        // otherwise it is just shown. On the first picture tap the tag lookup is null and the lazy
        // fragment isn't added, so it is added. After switching away and back, the tag lookup
        // finds it and it is shown.
        val op = if (!childFragmentManager.fragments.contains(shaperFragment) &&
            !shaperFragment.isAdded &&
            shaperFragment.tag == null
        ) transaction.add(
            R.id.container,
            shaperFragment,
            type.name
        ) else transaction.show(shaperFragment)
        // The switch still commits after state has been saved, but then it can be lost if the
        // activity is restored.
        op.commitAllowingStateLoss()
        currentFragment = shaperFragment
    }


    override fun onViewDestroyed() {}

    override fun getLayoutId(): Int = R.layout.domestic_fragment_main

    override fun initView(root: View, savedInstanceState: Bundle?) {
        binding.setFragment(this)
        // 默认进来选中模版
        switchFragment(ContentType.TemplateType.INSTANCE)

        // Registered with the fragment as owner, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // Presses at 10000 ms and 11500 ms are 1500 ms apart, which is under 2000, so the
            // activity finishes. A second press at 12500 ms would instead show the toast again and
            // reset the timestamp.
            if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                requireActivity().finish() // 退出应用
            } else {
                val string = getString(R.string.toast_exit_app)
                ToastHelper.showToast(this@DomesticMainFragment, string)
                lastBackPressTime = System.currentTimeMillis()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
