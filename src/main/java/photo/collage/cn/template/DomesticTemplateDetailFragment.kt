/*
 * Shows the templates of one tag as ViewPager2 pages, opened at the template named in the
 * arguments. A page-change callback keeps the title, analytics events and swipe hint in step with
 * the shown page, using lastSelectPosition to tell the slide direction. Picking a template
 * launches PhotoPickActivity when the network is available. A local "template_unlock" broadcast
 * schedules a TemplateDetailRefreshJob for when the fragment is resumed.
 */
package photo.collage.cn.template

import adkit.core.ui.util.loadExpressAd
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import app.ads.core.AdTypeBase
import app.ads.core.ComponentRegistry
import app.ads.runner.InterstitialAdRunner
import app.bitmap.ToastHolder
import app.collage3.TemplateDataManager
import app.databinding.TemplateDetailBinding
import app.edit.adapter.TypedListAdapter
import app.edit.menu.effect.MenuType
import app.download.DownloadManager2
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.edit.bean.TemplateInfo
import com.camera.photoeditor.ui.main.PhotoPickActivity
import com.flurry.android.FlurryAgent
import com.umeng.analytics.MobclickAgent
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R
import photo.collage.cn.base.BaseFragment
import photo.collage.cn.base.BaseNavigatorTitleActivity
import photo.collage.cn.main.item.DomesticTemplateDetailItem
import app.template.detail.TemplateDetailRefreshJob
import app.template.tool.ToolSelectListener

class DomesticTemplateDetailFragment : BaseFragment<TemplateDetailBinding>(), ToolSelectListener {

    /**
     * Index of the page last selected; it starts as the requested template's index, or -1 when
     * that template is not in the tag's list.
     */
    @JvmField
    var lastSelectPosition = 0
    /**
     * Holds one DomesticTemplateDetailItem per template of the tag, each given this fragment as
     * its ToolSelectListener.
     */
    @JvmField
    val adapter = TypedListAdapter<IFlexible<*>>(ArrayList())

    private var tagName = ""
    private var templateItemName = ""

    override fun getLayoutId(): Int = R.layout.domestic_fragment_template_detail

    override fun initView(root: View, savedInstanceState: Bundle?) {
        activity?.let {
            // Preloads a reward-type ad runner only while a host activity is attached.
            ComponentRegistry.getFactory<InterstitialAdRunner>(AdTypeBase.RewardAdType.INSTANCE).preloadAd(it)
        }
        mBinding.setFragment(this)
        mBinding.viewpager.adapter = adapter
        // toString on a missing argument gives the text "null", which is then used as the tag or
        // template name.
        tagName = arguments?.getString("domestic_template_tag_name").toString()
        templateItemName = arguments?.getString("domestic_template_template_item_name").toString()
        val templates = TemplateDataManager.getTemplatesByTag(tagName)
        adapter.updateDataSet(templates.map { DomesticTemplateDetailItem(it, this) })
        // indexOf returns -1 when getTemplateInfo finds nothing or the template is not under this
        // tag.
        lastSelectPosition = templates.indexOf(TemplateDataManager.getTemplateInfo(templateItemName))
        Log.d("viewpager", "lastSelectPos: $lastSelectPosition")
        (activity as? BaseNavigatorTitleActivity)?.let {
            // Uses the tag name when no template info or show name is found.
            it.showTitle(
                TemplateDataManager.getTemplateInfo(templateItemName)?.elementShowName ?:tagName
            )
        }
        mBinding.viewpager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val item = adapter.getItem(position) as DomesticTemplateDetailItem
                // Both analytics services get the same event and parameters; portrait templates
                // are reported as "cut", others as "all".
                val showParams = mapOf("type" to if (item.info.portrait) "cut" else "all")
                FlurryAgent.logEvent("template_detail_show", showParams)
                MobclickAgent.onEvent(PhotoApplication.instance.applicationContext, "template_detail_show", showParams)
                (activity as? BaseNavigatorTitleActivity)?.let { it.showTitle(item.info.elementShowName) }
                // Moving to a lower index reports "down" and to a higher one "up"; for example,
                // going from page 3 to page 2 gives "down". Reselecting the current page logs no
                // slide event.
                if (lastSelectPosition != position) {
                    val slideParams = mapOf("type" to if (lastSelectPosition > position) "down" else "up")
                    FlurryAgent.logEvent("slide", slideParams)
                    MobclickAgent.onEvent(PhotoApplication.instance.applicationContext, "slide", slideParams)
                    lastSelectPosition = position
                }
                // The last page shows a swipe-down hint, and every other page shows a swipe-up
                // hint.
                if (position == adapter.itemCount - 1) {
                    mBinding.tvSwipe.setText("下滑查看更多模板")
                } else {
                    mBinding.tvSwipe.setText("上滑查看更多模板")
                }
                Log.d("viewpager", "onPageSelected: $position + ${adapter.itemCount}")
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                Log.d("viewpager", "onPageScrollStateChanged: $state")
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                Log.d(
                    "viewpager",
                    "onPageScrolled: $positionOffset positionOffsetPixels $positionOffsetPixels"
                )
            }
        })
        // If this jump triggers onPageSelected, no slide event follows, because lastSelectPosition
        // already equals the target.
        mBinding.viewpager.setCurrentItem(lastSelectPosition, false)
        mBinding.adContainer.loadExpressAd("Express_TemplateDetailPage", lifecycleScope)
        // The receiver is removed in onDestroy, not in onDestroyView.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(proBroadcastReceiver, IntentFilter("template_unlock"))
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(context ?: return).unregisterReceiver(proBroadcastReceiver)
    }

    override fun onViewDestroyed() {

    }

    /**
     * Created with the fragment, so the same instance is registered in initView and unregistered
     * in onDestroy.
     */
    private val proBroadcastReceiver = ProBroadcastReceiver()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onTemplateSelected(info: TemplateInfo) {
        // Without network, the previous shared toast is cancelled before a new one is shown, so
        // toasts do not stack, and nothing is launched.
        if (!DownloadManager2.getInstance().isNetworkAvailable(-1)) {
            val message = getString(R.string.community_toast_no_internet)
            ToastHolder.toast?.cancel()
            ToastHolder.toast = Toast.makeText(PhotoApplication.instance, message, Toast.LENGTH_SHORT)
            ToastHolder.toast!!.show()
            return
        }

        // Portrait templates open the portrait menu; remote RV templates get an empty ad chance,
        // and the rest get the template interstitial chance.
        PhotoPickActivity.launch(
            requireContext(),
            "Detail",
            if (info.portrait) "portrait" else "template",
            if (info.portrait) MenuType.MENU_PORTRAIT else MenuType.MENU_TEMPLATE,
            templateName = info.elementName,
            adChance = if (info.isRemoteRV()) "" else "Interstitial_Select_Photo_Template"
        )
        val clickParams = mapOf("type" to if (info.portrait) "cut" else "all")
        FlurryAgent.logEvent("template_click", clickParams)
        MobclickAgent.onEvent(PhotoApplication.instance.applicationContext, "template_click", clickParams)
    }

    inner class ProBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // launchWhenResumed holds the refresh job until the fragment's lifecycle is at least
            // resumed.
            lifecycleScope.launchWhenResumed(TemplateDetailRefreshJob(this@DomesticTemplateDetailFragment, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
