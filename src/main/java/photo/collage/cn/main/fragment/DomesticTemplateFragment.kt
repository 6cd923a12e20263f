/*
 * Shows the template tags as tabs above a ViewPager2, one page per tag. The pager adapter is built
 * from the fragment-scoped tag list, and TabLayoutMediator labels each tab from that same list.
 * When a page is selected, a tag-click event goes to two analytics services. The tag name is then
 * published to the activity-scoped status holder, which the list pages observe.
 */
package photo.collage.cn.main.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.databinding.DomesticTemplateBinding
import com.camera.photoeditor.PhotoApplication
import com.flurry.android.FlurryAgent
import com.google.android.material.tabs.TabLayoutMediator
import com.umeng.analytics.MobclickAgent
import photo.collage.cn.R
import photo.collage.cn.base.BaseFragment
import app.template.tag.TemplateTagAdapter
import app.timeline.viewmodel.StatusViewModel
import app.timeline.viewmodel.TagViewModel

class DomesticTemplateFragment : BaseFragment<DomesticTemplateBinding>() {
    /**
     * Scoped to this fragment; its tags list feeds the pager adapter, and through the adapter it
     * also supplies the tab labels.
     */
    private val templateViewModel: TagViewModel by viewModels()
    /**
     * Scoped to the activity so the list fragments share this instance; its status holds the name
     * of the selected tag.
     */
    private val tagViewModel: StatusViewModel by activityViewModels()
    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        binding.setFragment(this)
        val tagAdapter = TemplateTagAdapter(requireActivity(), templateViewModel.tags)
        binding.viewPager.let { v ->
            v.adapter = tagAdapter
            // Keeps up to three pages on each side of the current one alive, so nearby tags keep
            // their grids when switching.
            v.offscreenPageLimit = 3
        }
        // The adapter must already be set on the pager, because attach() requires one.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
        ) { tab, position ->
            Log.e("DomesticTemplate", "initView: $position")
            // Tab labels are read by position from the same list the pages use.
            tab.text = tagAdapter.tags[position].tagName
        }.attach()
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                Log.e("DomesticTemplate", "onPageSelected: $position")
                // For example, selecting the third tab sends order "2" with that tab's own name.
                val cn = tagAdapter.tags[position].tagName
                val logName = "homepage_tag_click"
                val logMap = mapOf(
                    "order" to position.toString(),
                    "name" to cn,
                )
                FlurryAgent.logEvent(logName, logMap)
                MobclickAgent.onEvent(
                    PhotoApplication.getInstance().applicationContext,
                    logName,
                    logMap
                )
                // Setting a LiveData value notifies observers even when the name is unchanged. The
                // list page whose tag matches then logs its visible templates.
                tagViewModel.status.value = cn
            }
        })
        // An empty tag list only writes a debug log here.
        if (templateViewModel.tags.isEmpty()) {
            Log.d("DomesticTemplate", "initView: ")
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.domestic_fragment_template
    }

    override fun onViewDestroyed() {

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
