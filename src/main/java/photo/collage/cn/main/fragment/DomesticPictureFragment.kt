/*
 * Shows a horizontal strip of editing tools above a three-column grid of device photos, both
 * filled from the activity-scoped TimelineViewModel. The grid loads only with storage permission:
 * page 0 replaces the list, and later pages are appended as the user scrolls. Tapping a tool opens
 * the photo picker for that tool's menu. Tapping a photo first tries an interstitial ad and opens
 * the editor once the ad is closed, fails or is unavailable. A media-store observer coalesces
 * image changes into one delayed message on delayHandler.
 */
package photo.collage.cn.main.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import ad.tracking.event.ErrorInfo
import app.template.tag.PictureHandler
import collage.app.home.main.item.TimeItem
import collage.app.home.main.item.ToolEntry
import app.template.tool.ToolItem
import app.timeline.viewmodel.TimelineViewModel
import com.camera.photoeditor.PhotoApplication
import app.ads.core.ComponentRegistry
import app.ads.core.callback.InterstitialAdCallback
import app.ads.runner.InterstitialAdRunner
import app.ads.core.AdTypeBase
import app.databinding.DomesticPictureBinding
import com.camera.photoeditor.edit.EditActivity
import app.edit.adapter.TypedListAdapter
import app.editor.group.SpaceFootItem
import app.edit.menu.effect.MenuType
import app.permission.PermissionRequester
import com.camera.photoeditor.ui.main.PhotoPickActivity
import app.photo.model.MediaItem
import app.photo.model.PhotoEntry
import app.photo.model.TimeEntry
import app.paging.EndlessScrollListener
import app.paging.PhotoItem
import app.bitmap.ScreenMetrics
import com.flurry.android.FlurryAgent
import com.umeng.analytics.MobclickAgent
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R
import photo.collage.cn.base.BaseFragment

class DomesticPictureFragment: BaseFragment<DomesticPictureBinding>(), FlexibleAdapter.OnItemClickListener{
    /**
     * Pixel width of each tool tab, set in initView. For example, a 1080-pixel screen with 6
     * filters gives 1080 / 4.5 = 240, and with 3 filters gives 360.
     */
    private var itemWidth = 0f
    private val tabAdapter: TypedListAdapter<IFlexible<*>> = TypedListAdapter(ArrayList())
    val viewModel: TimelineViewModel by activityViewModels()

    private val photoAdapter: TypedListAdapter<IFlexible<*>> = TypedListAdapter(ArrayList())
    /**
     * Receives the debounced what=1 message that mediaObserver posts.
     */
    private val delayHandler = PictureHandler(this)
    /**
     * Built on the main looper, so onChange runs on the UI thread.
     */
    private val mediaObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        // Returning true means changes made by this app's own resolver calls are delivered as
        // well.
        override fun deliverSelfNotifications(): Boolean {
            return true
        }

        // Each change cancels the pending message and schedules a new one for 1000 ms later. A
        // burst of inserts 200 ms apart therefore yields a single message one second after the
        // last insert.
        override fun onChange(selfChange: Boolean, uri: Uri) {
            delayHandler.removeMessages(1)
            delayHandler.sendEmptyMessageDelayed(1, 1000)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.domestic_fragment_picture
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        mBinding.tabRecyclerView.adapter = tabAdapter
        mBinding.fragment = this
        // With more than 4 tools the width is divided by 4.5, so a half-visible fifth tab appears
        // at the edge. With 4 or fewer, the tabs share the full width equally.
        itemWidth = (ScreenMetrics.screenWidth / (
            (if (viewModel.filters.size > 4) 4.5f else viewModel.filters.size.toFloat()))
        )

        // The tab list is rebuilt on every initView. Each entry gets the truncated integer width.
        tabAdapter.updateDataSet(viewModel.filters.map { tool ->
            ToolEntry(tool).also { entry -> entry.width = itemWidth.toInt() }
        })

        val layoutManager = GridLayoutManager(activity, 3)
        // Footer and time-header items span all 3 columns, and photos take one cell. For example,
        // a header followed by 4 photos lays out as a header row, a row of 3 photos, then a row
        // with 1 photo.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (photoAdapter.getItem(position)) {
                    is SpaceFootItem, is TimeItem -> 3
                    else -> 1
                }
            }
        }
        mBinding.recyclerView.layoutManager = layoutManager

        // Pages after 0 come from here. Results are inserted at the count the listener reports,
        // and an empty page adds nothing.
        mBinding.recyclerView.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                viewModel.loadPage(page,
                    { mediaList: List<MediaItem>, _: Boolean ->
                        if (mediaList.isNotEmpty()) {
                            // A PhotoEntry becomes a PhotoItem. Any other MediaItem must be a
                            // TimeEntry, or the cast throws.
                            photoAdapter.addItems(totalItemsCount, mediaList.map {
                                when (it) {
                                    is PhotoEntry -> PhotoItem(it)
                                    else -> TimeItem(it as TimeEntry)
                                }
                            })
                        }
                    },
                    { error: Throwable, _: Boolean ->
                        FlurryAgent.onError("Error", "Load albums failed", error)
                    }
                )
            }
        })

        // The adapter is attached after the layout manager and scroll listener are in place.
        mBinding.recyclerView.adapter = photoAdapter

        // Storage permission is checked synchronously. If granted, the first page loads and the
        // permission panel is hidden; otherwise the permission prompt is shown.
        if (PermissionRequester(this).hasPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            loadData()
            mBinding.clPermission.visibility = View.GONE
        } else {
            requestPermission()
        }

        // The first when maps each tool to a menu type and the second to an analytics name. Both
        // have no else branch, so any new ToolItem subclass needs a branch in each.
        tabAdapter.addListener(object : FlexibleAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int): Boolean {
                val toolEntry = (tabAdapter.getItem(position) as? ToolEntry)?.item
                if (toolEntry != null) {
                    // activity!! throws if the fragment is detached when the tab is tapped.
                    PhotoPickActivity.launch(
                        activity!!,
                        "home_photo",
                        toolEntry.tag,
                        when (toolEntry) {
                            is ToolItem.AddFrameTool -> MenuType.MENU_FRAME
                            is ToolItem.ChangeBackgroundTool -> MenuType.MENU_PORTRAIT
                            is ToolItem.TemplateTool -> MenuType.MENU_TEMPLATE
                            is ToolItem.AddTextTool -> MenuType.MENU_TEXT
                            is ToolItem.CropTool -> MenuType.MENU_CROP
                            is ToolItem.FilterTool -> MenuType.MENU_FILTER
                            is ToolItem.StickersTool -> MenuType.MENU_STICKER
                        }, adChance = "Interstitial_Select_Photo")

                    val iconName = when (toolEntry) {
                        is ToolItem.AddFrameTool -> "frame"
                        is ToolItem.ChangeBackgroundTool -> "portrait"
                        is ToolItem.TemplateTool -> "template"
                        is ToolItem.AddTextTool -> "text"
                        is ToolItem.CropTool -> "crop"
                        is ToolItem.FilterTool -> "filter"
                        is ToolItem.StickersTool -> "stickers"
                    }
                    val params = mapOf("icon" to iconName)
                    FlurryAgent.logEvent("photo_icon_click", params)
                    MobclickAgent.onEvent(PhotoApplication.getInstance().applicationContext, "photo_icon_click", params)
                }
                // The click is reported as handled even when the tapped item is not a ToolEntry.
                return true
            }

        })
        // Grid clicks are routed to this fragment's own onItemClick.
        photoAdapter.addListener(this)

        // Passing true also reports changes to descendant URIs. The observer stays registered
        // until onDestroy, not onDestroyView.
        context?.contentResolver?.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mediaObserver)
    }

    /** The permission panel's button asks again. */
    fun onAvatarClick() {
        requestPermission()
    }

    /**
     * 获取读写sd卡的权限
     */
    @SuppressLint("CheckResult")
    private fun requestPermission() {
        //这里的方法返回boolean值
        PermissionRequester(this)
            .request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe(
                {
                    // When the result is true the grid loads and the panel hides; when it is false
                    // the panel is shown so the user can ask again.
                    if (it) {
                        loadData()
                        mBinding.clPermission.visibility = View.GONE
                    } else {
                        Log.d(
                            "DomesticPictureFragment",
                            "initData: error"
                        )
                        mBinding.clPermission.visibility = View.VISIBLE
                    }
                },
                {
                    // An error in the request stream hides the panel without loading any data.
                    mBinding.clPermission.visibility = View.GONE
                }
            )
    }

    companion object {
        private const val defaultPosition = 0

        /**
         * Only a PhotoItem acts on the click, so headers and footers are ignored. When the entry
         * or its path is null the editor is not started, but the click event is still logged.
         */
        private fun openItem(fragment: DomesticPictureFragment, position: Int) {
            val item = fragment.photoAdapter.getItem(position)
            if (item is PhotoItem) {
                item.entry?.path?.let { path ->
                    EditActivity.start(
                        fragment.requireActivity(),
                        path,
                        "home_photo",
                        "photo",
                        null,
                        ""
                    )
                }
                val params = mapOf("icon" to "photo")
                FlurryAgent.logEvent("photo_icon_click", params)
                MobclickAgent.onEvent(PhotoApplication.getInstance().applicationContext, "photo_icon_click", params)
            }
        }
    }

    /**
     * The ad is preloaded on every resume so that a later photo tap can show it.
     */
    override fun onResume() {
        super.onResume()
        activity?.let {
            ComponentRegistry.getFactory<InterstitialAdRunner>(AdTypeBase.RewardAdType.INSTANCE).preloadAd(it)
        }
        if (PermissionRequester(this).hasPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            // This reloads only when the grid is empty, for example after permission is granted
            // outside the app and the user returns.
            if (photoAdapter.itemCount == 0) {
                loadData()
            }
            mBinding.clPermission.visibility = View.GONE
        }
    }

    /**
     * 加载数据
     */
    fun loadData() {
        // Called from initView, from the permission result, and from onResume.
        Log.d("DomesticPicture", "requestData: ")
        // Page 0 replaces the whole list rather than appending. Load errors are logged.
        viewModel.loadPage(0, { mediaList: List<MediaItem>, _: Boolean ->
            photoAdapter.run {
                // The list is cleared before the new data is set, so page 0 always replaces what
                // was there, including previously appended pages.
                clear()
                updateDataSet(mediaList.map {
                    when (it) {
                        is PhotoEntry -> PhotoItem(it)
                        else -> TimeItem(it as TimeEntry)
                    }
                })
            }
        }, { error: Throwable, _: Boolean ->
            FlurryAgent.onError("Error", "Load albums failed", error)
        })
    }

    /**
     * Every grid click goes through the ad runner, and the position is captured at tap time. If
     * the activity is null, nothing opens, but the click is still reported as handled.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        activity?.let {
            // the photo is opened once the interstitial is closed, fails or is unavailable
            ComponentRegistry.getFactory<InterstitialAdRunner>(AdTypeBase.RewardAdType.INSTANCE).showAd(
                it,
                "Interstitial_Select_Photo",
                object : InterstitialAdCallback {
                    // Showing the ad does nothing here; the photo opens only after one of the
                    // terminal callbacks below.
                    override fun onShown() {}

                    override fun onShowFailed(errorInfo: ErrorInfo?) {
                        openItem(this@DomesticPictureFragment, position)
                    }

                    override fun onAdUnavailable() {
                        openItem(this@DomesticPictureFragment, position)
                    }

                    // A click on the ad does not open the photo; onAdClosed does that later.
                    override fun onAdClicked() {}

                    override fun onAdClosed() {
                        openItem(this@DomesticPictureFragment, position)
                    }
                })
        }
        return true
    }

    /**
     * Unregistering the observer and dropping any pending what=1 message stops the delayed work
     * from arriving after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        context?.contentResolver?.unregisterContentObserver(mediaObserver)
        delayHandler.removeMessages(1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewDestroyed() {}

    /**
     * This runs on show and hide transactions, not on first creation. A photo_show event with
     * empty parameters is logged each time the fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            val params = emptyMap<String, String>()
            FlurryAgent.logEvent("photo_show", params)
            MobclickAgent.onEvent(PhotoApplication.getInstance().applicationContext, "photo_show", params)
        }
    }
}
