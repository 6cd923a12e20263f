/*
 * Shows one tag's templates in a three-column grid, with the tag name taken from the fragment
 * arguments and the templates from TemplateDataManager. Show events for fully visible cells are
 * logged in two cases: when the pager publishes this tag as selected, and whenever scrolling comes
 * to rest. A click is debounced, opens the template navigator activity with the tag and template
 * names, and logs a click event. A local "template_unlock" broadcast queues a refresh job that
 * runs once the page is resumed. The receiver is registered in initView and unregistered in
 * onDestroy.
 */
package photo.collage.cn.main.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.editor.core.common.util.click.ClickDebounce
import app.databinding.RecyclerListBinding
import app.collage3.TemplateDataManager
import app.edit.adapter.TypedListAdapter
import com.camera.photoeditor.PhotoApplication
import com.flurry.android.FlurryAgent
import com.umeng.analytics.MobclickAgent
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R
import photo.collage.cn.base.BaseFragment
import photo.collage.cn.base.BaseNavigatorTitleActivity
import photo.collage.cn.main.item.DomesticMainItem
import app.timeline.viewmodel.StatusViewModel
import app.template.tag.TemplateRefreshCoroutine

class DomesticTemplateListFragment : BaseFragment<RecyclerListBinding>(),
    FlexibleAdapter.OnItemClickListener {
    /**
     * Exposed as a plain field; reportVisibleTemplates and onItemClick read items from it by grid
     * position.
     */
    @JvmField
    val adapter = TypedListAdapter<IFlexible<*>>(mutableListOf())
    /**
     * Empty until initView reads the argument. It then keys the template lookup, the status match
     * and every logged event.
     */
    private var tagName: String = ""
    private val sharedViewModel: StatusViewModel by activityViewModels()
    /**
     * One instance per fragment, so the object registered in initView is the same one unregistered
     * in onDestroy.
     */
    private val proBroadcastReceiver = ProBroadcastReceiver()
    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        // If the argument is missing, toString() on the null result gives the text "null", and
        // that word is used as the tag.
        tagName = arguments?.getString("domestic_template_tag_name").toString()
        Log.d("DomesticTemplateList", "initView: $tagName")
        // The whole list is replaced in one call, with every template wrapped as a
        // DomesticMainItem that carries this tag.
        adapter.updateDataSet(
            TemplateDataManager.getTemplatesByTag(tagName).map {
                DomesticMainItem(it, tagName)
            }
        )
        // Every page observes the same status, but only the page whose tag equals the published
        // name reports. Swiping to tag B therefore makes only B's grid log.
        sharedViewModel.status.observe(this, object : Observer<String?> {
            override fun onChanged(t: String?) {
                if (t == tagName) {
                    reportVisibleTemplates(this@DomesticTemplateListFragment)
                }
            }
        })
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reports only once scrolling stops, so cells that pass by during a fling are not
                // logged.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleTemplates(this@DomesticTemplateListFragment)
                }
            }
        })
        // Only intents whose action is "template_unlock" reach the receiver.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(
                proBroadcastReceiver,
                IntentFilter("template_unlock")
            )
        // Registers this fragment so onItemClick receives taps on grid cells.
        adapter.addListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.domestic_fragment_template_list
    }


    override fun onViewDestroyed() {

    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d("DomesticTemplateList", "onHiddenChanged: $tagName")
    }

    override fun onResume() {
        super.onResume()
        Log.d("DomesticTemplateList", "onResume: $tagName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.d("DomesticTemplateList", "setUserVisibleHint: $isVisibleToUser")
    }

    /**
     * Inner so it can reach the fragment's lifecycleScope.
     */
    inner class ProBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A broadcast that arrives while the page is in the background is applied once the
            // page is resumed again.
            // The job rebinds every cell so templates that are now unlocked show their new state.
            this@DomesticTemplateListFragment.lifecycleScope.launchWhenResumed(
                TemplateRefreshCoroutine(this@DomesticTemplateListFragment, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips unregistering, instead of throwing, when the fragment has no
        // context.
        context?.apply {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(proBroadcastReceiver)
        }
    }

    /**
     * lastClickTime lives on ClickDebounce, so the 500 ms window counts from the last click
     * accepted by any code that updates it. For example, clicks at 1000, 1300 and 1500 ms give:
     * 1000 accepted, 1300 ignored without moving the mark, and 1500 accepted because the gap
     * reaches exactly 500.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        // Ignore a click that comes within 500 ms of the last accepted one
        val isFastClick: Boolean
        if (System.currentTimeMillis() - ClickDebounce.lastClickTime >= 500) {
            ClickDebounce.lastClickTime = System.currentTimeMillis()
            isFastClick = false
        } else {
            isFastClick = true
        }
        // A rejected click returns false, so it is not reported as handled.
        if (isFastClick) return false
        // The cast holds because initView fills the adapter only with DomesticMainItem objects.
        val templateItem = adapter.getItem(position) as DomesticMainItem
        val templateInfo = templateItem.templateInfo
        val context = requireContext()
        val bundle = Bundle().apply {
            putString("domestic_template_tag_name", tagName)
            putString("domestic_template_template_item_name", templateInfo.elementName)
        }
        // The navigator activity receives the nav_template graph, the tag as its title, and both
        // names as extras.
        val intent = Intent(context, BaseNavigatorTitleActivity::class.java).apply {
            putExtra("ContainerNavigatorId", R.navigation.nav_template)
            putExtra("base_navigator_title", tagName)
            putExtras(bundle)
        }
        context.startActivity(intent)
        // Portrait templates log under a separate event name from the others.
        val logName =
            if (templateInfo.portrait) "cut_template_click" else "all_template_click"
        val logMap = mapOf(
            "name" to templateInfo.elementName,
            "tag" to tagName,
        )
        FlurryAgent.logEvent(logName, logMap)
        MobclickAgent.onEvent(
            PhotoApplication.getInstance().applicationContext,
            logName,
            logMap
        )
        return true
    }

    companion object {
        // Logs a show event for every completely visible template in the grid
        private fun reportVisibleTemplates(fragment: DomesticTemplateListFragment) {
            val recycler = fragment.binding.recyclerView
            val gm = recycler.layoutManager as GridLayoutManager
            // Only cells fully on screen count. With rows 0–2 and 3–5 fully visible and row 6–8
            // cut off, the loop covers positions 0 to 5.
            val first = gm.findFirstCompletelyVisibleItemPosition()
            val last = gm.findLastCompletelyVisibleItemPosition()
            for (i in first..last) {
                val item = fragment.adapter.getItem(i)
                // Items of any other type are skipped.
                if (item is DomesticMainItem) {
                    val logName =
                        if (item.templateInfo.portrait) "cut_template_show" else "all_template_show"
                    val logMap = mapOf(
                        "name" to item.templateInfo.elementName,
                        "tag" to fragment.tagName,
                    )
                    FlurryAgent.logEvent(logName, logMap)
                    MobclickAgent.onEvent(
                        PhotoApplication.getInstance().applicationContext,
                        logName,
                        logMap
                    )

                }
            }
        }
    }
}
