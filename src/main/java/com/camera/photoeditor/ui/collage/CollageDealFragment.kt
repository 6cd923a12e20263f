/*
 * Shows the collage preview and one list that mixes crop-ratio items and collage layout items. A
 * ratio click resizes the puzzle view, and a layout click applies, downloads or unlocks that
 * layout. applyCollage loads a template off the main thread. The first load that has shapes builds
 * the puzzle layout and fills it with the selected photos. Later loads reshape the existing
 * pieces. Downloads write their progress into the list item and may apply the layout when they
 * finish. Back press asks before discarding a selection.
 */
package com.camera.photoeditor.ui.collage

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingRepository
import app.databinding.CollageDealBinding
import app.download.DownloadManager2
import app.edit.adapter.TypedListAdapter
import app.editor.ratio.RatioPresets
import app.collage3.CollageManager
import app.collage3.CollageTemplateLoader
import app.collage.AutoFillRunnable
import app.collage.BitmapPassThrough
import app.collage.CollageAreaManager
import app.collage.DecorationToggleObserver
import app.collage.EmptyDownloadListener
import app.collage.ErrorLogConsumer
import app.collage.PuzzleBitmapConsumer
import app.collage.RotatedBitmapMapper
import app.collage.ShapeJsonReader
import collage.group.viewmodel.CollageDownloadAction
import unnamed.CollagePreviewDiscardListener
import collage.group.viewmodel.CollageViewModel as CollageLayoutViewModel
import app.editor.group.CropRatioItem
import app.collage.pool.Counter
import app.collage.select.CollageItem
import app.collage.select.CollageItem2
import app.consent.CountryCodeManager
import app.dialog.DialogPrefs
import app.collage2.CollageViewModel
import app.bitmap.ScreenMetrics
import app.config.remote.RemoteConfigs
import com.camera.photoeditor.BaseFragment
import com.camera.photoeditor.download.Downloadable
import com.camera.photoeditor.edit.bean.CollageInfo
import com.camera.photoeditor.edit.ui.crop.view.RatioItemView
import com.camera.photoeditor.ui.collage.utils.MatrixUtils
import com.camera.photoeditor.ui.dialog.UnlockDialog
import com.camera.photoeditor.ui.dialog.UnlockDialogType
import com.camera.photoeditor.utils.CacheBitmapUtils
import com.camera.photoeditor.ui.dialog.lucky.LuckySevenDialogFragment
import com.flurry.android.FlurryAgent
import java.util.Collections
import java.util.Objects
import photo.collage.cn.R
import app.ad.express.JsonObject2
import app.cache.sync.DensityUtils

class CollageDealFragment : BaseFragment<CollageDealBinding>(), eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener {

    /**
     * Last layout passed to applyCollage.
     */
    var collageInfo: CollageInfo? = null
    val editViewModel: CollageViewModel by activityViewModels()
    val layoutViewModel: CollageLayoutViewModel by viewModels()
    /**
     * List position of the layout last passed to applyCollage. Starts at DEFAULT_INDEX.
     */
    var selectedPosition = DEFAULT_INDEX
    /**
     * Position of the last ratio item accepted by onItemClick.
     */
    var lastClickedPosition = 0

    /**
     * Chooses between building a new puzzle layout and reshaping the current pieces in
     * applyCollage. It is set to true only there.
     */
    var puzzleInitialized = false

    /**
     * Holds both CropRatioItem and CollageItem rows. Its selection set marks the chosen row and is
     * read by selectAdapterItem and onItemClick.
     */
    val adapter: TypedListAdapter<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<*>> = TypedListAdapter(ArrayList())

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding.model = layoutViewModel
        binding.fragment = this

        binding.recyclerView.apply {
            adapter = this@CollageDealFragment.adapter
        }
        // Registers this fragment so taps on rows reach onItemClick.
        adapter.addListener(this)


        val decoration = ItemSpacingDecoration()

        // The decoration goes to DecorationToggleObserver, which is fed every change of the view
        // model's loading value.
        layoutViewModel.loading.observe(
            this,
            DecorationToggleObserver<Any>(this, decoration)
        )

        // Gives the puzzle view the first popular preset's ratio before any ratio item is clicked.
        updatePuzzleSize(null)
        binding.recyclerView.post(AutoFillRunnable(this))
        val params = Collections.singletonMap(
            "dit_type",
            "collage"
        )
    }

    /**
     * Keeps a single selection. clearSelection followed by toggleSelection leaves only this
     * position selected. notifyDataSetChanged rebinds every row so the old row loses its
     * highlight.
     */
    fun selectAdapterItem(mAdapter: eu.davidea.flexibleadapter.FlexibleAdapter<*>, position: Int) {
        // disable duplicate click
        if (mAdapter.selectedPositionsAsSet.contains(position)) {
            return
        }
        mAdapter.clearSelection()
        mAdapter.toggleSelection(position)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Marks the row, records the layout and maps it through CollageTemplateLoader on the io
     * scheduler. The result is handled on the main thread. Errors go to ErrorLogger. The
     * subscription lives in the fragment's disposables, which onDestroy disposes.
     */
    fun applyCollage(
        collageInfo: CollageInfo,
        applyWay: String,
        position: Int
    ) {
        selectAdapterItem(adapter, position)
        selectedPosition = position
        this.collageInfo = collageInfo
        val collageManager = CollageManager.getInstance()
        disposables.add(io.reactivex.internal.operators.observable.ObservableJust(collageInfo)
            .map(
                CollageTemplateLoader<CollageInfo, Any>(collageManager)
            )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                io.reactivex.functions.Consumer<Any> { loadedTemplate ->
                    val jsonReader = loadedTemplate as ShapeJsonReader
                    // A template with no shapes leaves the puzzle view untouched. The flag is not
                    // set, so a later call still builds the layout.
                    if (jsonReader.shapes.isNotEmpty()) {
                        if (!puzzleInitialized) {
                            // First build: the area manager is made from the template's shapes and
                            // the view is set up for touch, inner lines and animations of 300.
                            val areaManager = CollageAreaManager(jsonReader.shapes)
                            binding.puzzleView.setPuzzleLayout(areaManager)
                            binding.puzzleView.setTouchEnable(true)
                            binding.puzzleView.setNeedDrawLine(true)
                            binding.puzzleView.setNeedDrawOuterLine(false)
                            binding.puzzleView.setAnimateDuration(
                                300
                            )
                            // Each selected item is mapped through RotatedBitmapMapper and
                            // BitmapPassThrough on the io scheduler. The results reach
                            // PuzzleBitmapConsumer, together with this template, on the main
                            // thread. requireNonNull throws a NullPointerException with "source is
                            // null" when selectedItems holds no value.
                            layoutViewModel.disposables.add(io.reactivex.internal.operators.observable.ObservableFromIterable(
                                Objects.requireNonNull(
                                    editViewModel.selectedItems.value,
                                    "source is null"
                                )
                            )
                                .map(
                                    RotatedBitmapMapper<Any, Any>(
                                        this@CollageDealFragment
                                    )
                                )
                                .map(
                                    BitmapPassThrough.INSTANCE
                                )
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(
                                    PuzzleBitmapConsumer<Any>(
                                        this@CollageDealFragment, jsonReader
                                    ), ErrorLogConsumer.INSTANCE, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()
                                ))
                            // Set as soon as the photo load is subscribed, before any bitmap
                            // arrives. So a second applyCollage in the meantime takes the reshape
                            // branch.
                            puzzleInitialized = true
                        } else {
                            val puzzleView = binding.puzzleView
                            val selectedCount = editViewModel.selectedCount
                            val shapes = jsonReader.shapes
                            // New shapes first, then the current view bounds, so the layout's
                            // cells match the view's size before the pieces are reassigned.
                            puzzleView.puzzleLayout?.setShapes(shapes)
                            puzzleView.puzzleLayout?.setBounds(puzzleView.bounds)
                            // a single photo is repeated or trimmed to fill every area of the new layout
                            if (selectedCount == 1 && puzzleView.puzzlePieces.isNotEmpty()) {
                                // Example with one photo: 1 piece and 4 shapes gives missing = 3,
                                // so piece 0's drawable is added three more times. 4 pieces and 2
                                // shapes gives extra = 2, so the first two pieces are removed.
                                if (puzzleView.puzzlePieces.size < shapes.size) {
                                    val missing = shapes.size - puzzleView.puzzlePieces.size
                                    for (i in 0 until missing) {
                                        puzzleView.addPiece(puzzleView.puzzlePieces[0].drawable)
                                    }
                                } else if (puzzleView.puzzlePieces.size > shapes.size) {
                                    val extra = puzzleView.puzzlePieces.size - shapes.size
                                    for (i in 0 until extra) {
                                        puzzleView.puzzlePieces.removeAt(0)
                                    }
                                }
                            }
                            // Piece i takes cell i and a fresh matrix from createPieceMatrix with
                            // 0f. area!! throws if puzzleLayout is null or getCell returns null
                            // for that index.
                            if (puzzleView.puzzlePieces.size != 0) {
                                val size = puzzleView.puzzlePieces.size
                                for (i in 0 until size) {
                                    val piece = puzzleView.puzzlePieces[i]
                                    val area = puzzleView.puzzleLayout?.getCell(i)
                                    piece.setArea(area!!)
                                    piece.setMatrix(MatrixUtils.createPieceMatrix(piece, 0f))
                                }
                            }
                            // Redraws the view with the new areas.
                            puzzleView.invalidate()
                        }
                    }
                    val applyParams = mapOf(
                        Pair(
                            "effects_type", "collage"
                        ),
                        Pair("apply_way", applyWay),
                    )
                    "xxx_apply".replace("xxx", "collage")
                    val summary = mapOf(
                        Pair(
                            "type",
                            collageInfo.elementName
                        ),
                        Pair("apply_way", applyWay),
                    )
                    if (CollageManager.getInstance().isSelected(collageInfo)) {
                        val practice = mapOf(
                            Pair("name", collageInfo.elementName),
                            Pair(
                                "type",
                                editViewModel.selectedCount.toString()
                            )
                        )
                    }
                }, ErrorLogger, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()
            ))
    }

    /**
     * Called from onItemClick only for remote layouts with a thumbnail. If ads are not removed and
     * CollageManager.remove returns false, one of the dialog paths runs and the method returns.
     * Otherwise the layout is applied, or downloaded with secondCallback when it is not yet on
     * disk.
     */
    fun handleItemClick(collageItem: CollageItem, position: Int, bitmap: Bitmap?) {
        val adsRemoved = BillingRepository.getInstance().adsRemoved.value == true
        if (!adsRemoved) {
            if (!CollageManager.getInstance().remove(collageItem.layoutData.collageInfo)) {
                var luckySevenMarked = true
                // On the very first such click the flag is flipped to false. That click goes to
                // the unlock dialog, and later clicks reach the lucky-seven check.
                if (DialogPrefs.INSTANCE.getBoolean2("pref_key_is_first_click_reward_video", true)) {
                    DialogPrefs.INSTANCE.putBoolean2("pref_key_is_first_click_reward_video", false)
                    luckySevenMarked = false
                } else if (!DialogPrefs.INSTANCE.getBoolean2("pref_key_is_first_click_reward_video", true)
                    && !DialogPrefs.INSTANCE.getBoolean2("pref_key_lucky_seven_has_show", false)
                    && !DialogPrefs.INSTANCE.getBoolean2("perf_key_is_first_rate_has_click_five_star", false)
                ) {
                    // Reads the Lucky7 block of the remote "Rate" map. Any String entry equal to
                    // the country code, ignoring case, excludes the user. For example, ["us"] with
                    // "US" is excluded.
                    val rateConfig = JsonObject2(RemoteConfigs.getMap("Rate")).getJsonObject("Lucky7")
                    val currentCountry = CountryCodeManager.getCountryCode()
                    val excludeCountries = rateConfig.getJsonArray("ExcludeCountries")
                    Log.d("DialogShareUtils", "currentCountry: $currentCountry")
                    var excluded = false
                    if (!excludeCountries.isEmpty()) {
                        for (limitCountry in excludeCountries) {
                            Log.d("DialogShareUtils", "limitCountry: $limitCountry")
                            if (limitCountry is String && limitCountry.equals(currentCountry, true)) {
                                excluded = true
                                break
                            }
                        }
                    }
                    // The shown flag is set only when the country is not excluded and the feature
                    // is enabled. Once set, it keeps later clicks out of this branch.
                    if (!excluded && rateConfig.getBoolean("enable")) {
                        DialogPrefs.INSTANCE.putBoolean2("pref_key_lucky_seven_has_show", true)
                    } else {
                        luckySevenMarked = false
                    }
                } else {
                    // Any other state ends here, for example lucky seven already shown or the
                    // five-star rate already clicked.
                    luckySevenMarked = false
                }
                // Only the path that just set the lucky-seven flag gets here with true. It
                // downloads and shows the lucky-seven dialog, which gives the collage for free.
                if (luckySevenMarked) {
                    // The download starts before the dialog. The dialog gets the bitmap through
                    // the key returned by CacheBitmapUtils.putBitmap, not the bitmap itself.
                    dealWithDownload(collageItem.layoutData, position, DealCallback.firstCallback)
                    if (bitmap != null) {
                        val luckySeven = LuckySevenDialogFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("key_download_obj", collageItem.layoutData.collageInfo)
                        bundle.putString("bitmap_key", CacheBitmapUtils.putBitmap(bitmap, null))
                        luckySeven.arguments = bundle
                        luckySeven.show(childFragmentManager, "luckySeven")
                    }
                    return
                }
                // dealWithDownload calls this lambda before it starts the download action, so the
                // unlock dialog opens while the download is prepared. The dialog gets an empty
                // info text and a center dialog type.
                dealWithDownload(collageItem.layoutData, position) { downloadable ->
                    val dialog = UnlockDialog()
                    val bundle = Bundle()
                    bundle.putParcelable("key_download_obj", downloadable)
                    bundle.putString("key_info_text", "")
                    if (bitmap != null) {
                        bundle.putString("key_bitmap_uuid", CacheBitmapUtils.putBitmap(bitmap, null))
                    }
                    bundle.putParcelable("key_type", UnlockDialogType.DialogCenter)
                    dialog.arguments = bundle
                    dialog.downloadCallback = EmptyDownloadListener()
                    dialog.show(childFragmentManager, "unLock")
                }
                return
            }
        }
        // Reached when ads are removed or remove returned true.
        if (collageItem.layoutData.collageInfo.isDownloaded()) {
            applyCollage(
                collageItem.layoutData.collageInfo,
                "user_click",
                position
            )
        } else {
            //先下载
            dealWithDownload(collageItem.layoutData, position, DealCallback.secondCallback)
        }
    }

    /**
     * 下载效果资源
     * @param collageLayoutItemData
     * @param position
     * @param dealDownloadable
     */
    fun dealWithDownload(
        collageLayoutItemData: CollageItem2,
        position: Int,
        dealDownloadable:  (Downloadable) -> Unit
    ) {
        // Runs prepare, then calls dealDownloadable with the layout's CollageInfo as the
        // Downloadable, then starts CollageDownloadAction. The Disposable from invoke is kept in
        // layoutViewModel.disposables.
        DownloadManager2.getInstance().prepare(collageLayoutItemData.collageInfo)
        dealDownloadable(collageLayoutItemData.collageInfo)
        layoutViewModel.disposables.add(
            CollageDownloadAction(
                collageLayoutItemData, { _: CollageItem2, progress: Int ->
                    var newProgress = progress
                    // The row is looked up by the position captured at call time. Progress is
                    // written only if that row is a CollageItem.
                    val item = adapter.getItem(position)
                    if (item is CollageItem) {
                        if (newProgress < -1) //兼容百分比为-1的情况
                            newProgress = -1
                        // Clamps progress to -1..100 before storing it in layoutData.index. For
                        // example, -5 becomes -1, 120 becomes 100 and 42 stays 42. The "progress"
                        // payload asks for a partial rebind of the row.
                        item.layoutData.index = if (newProgress > 100) 100 else newProgress
                        adapter.notifyItemChanged(position, "progress")
                    }
                    Unit
                }, { data: CollageItem2, needApply: Boolean ->
                    if (needApply) {
                        // Applied with "auto" so it can be told apart from "user_click".
                        applyCollage(data.collageInfo, "auto", position)
                        if (CollageManager.getInstance().isSelected(data.collageInfo)) {
                            val summary =  mapOf(
                                Pair("name", data.elementName),
                                Pair("type", editViewModel.selectedCount.toString()))
                        }
                    }
                    // The full rebind runs whether or not the layout was applied.
                    adapter.notifyItemChanged(position)
                    Unit
                }
            ).invoke() as io.reactivex.disposables.Disposable
        )
    }

    /**
     * Built on the first back press that has a selection, then reused.
     */
    lateinit var discardDialog: com.google.android.material.bottomsheet.BottomSheetDialog
    /**
     * With a selection, shows the discard sheet and logs discard_alert_show with from =
     * collage_preview. Without one, finishes the activity.
     */
    fun handleBackPress() {
        if (editViewModel.hasSelection.value == true) {
            if (!this::discardDialog.isInitialized) {
                // context!! throws if the fragment is not attached.
                discardDialog = com.google.android.material.bottomsheet.BottomSheetDialog(context!!, 0)
                discardDialog.setContentView(R.layout.view_edit_bottom_dialog)
                // Cancel and discard share one listener class, told apart by 0 and 1.
                discardDialog.findViewById<View>(R.id.tv_cancel)?.setOnClickListener(
                    CollagePreviewDiscardListener(0, this)
                )
                discardDialog.findViewById<View>(R.id.tv_discard)?.setOnClickListener(
                    CollagePreviewDiscardListener(1, this)
                )
            }
            discardDialog.show()
            val params = Collections.singletonMap(
                "from",
                "collage_preview"
            )
            FlurryAgent.logEvent("discard_alert_show", params)
        } else {
            requireActivity().finish()
        }
    }

    /**
     * Landscape ratios take the full screen width. Others take the screen width as their height
     * and shrink the width. With a screen width of 1080, ratio 4/3 gives 1080x810, ratio 0.75
     * gives 810x1080, and ratio 1 falls to the else branch for 1080x1080.
     */
    fun updatePuzzleSize(ratioView: RatioItemView?) {
        val puzzle = binding.puzzleView
        val puzzleLp = puzzle.layoutParams
        val ratio = if (ratioView != null) ratioView.getRatio() else
                RatioPresets.POPULAR_RATIOS[0].width / RatioPresets.POPULAR_RATIOS[0].height
        var width: Int
        var height: Int
        if (ratio > 1) {
            width = ScreenMetrics.screenWidth
            height = (width / ratio).toInt()
        } else {
            height = ScreenMetrics.screenWidth
            width = (height * ratio).toInt()
        }
        puzzleLp.width = width
        puzzleLp.height = height
        binding.puzzleView.layoutParams = puzzleLp
    }

    /**
     * Type string of the last clicked ratio item. Starts as "1:1".
     */
    var ratioType = "1:1"

    /**
     * One-based position of the last clicked collage row.
     */
    var clickOrder = 1

    /**
     * Every tap returns true, including taps dropped by the throttle.
     */
    override fun onItemClick(view: View, position: Int): Boolean {
        // avoid fast double click
        val isFastClick: Boolean
        // Counter.nextId holds the time of the last accepted click. Example: a click accepted at
        // 1000 ms drops a click at 1300 ms and accepts one at 1500 ms, since 500 >= 500.
        if (System.currentTimeMillis() - Counter.nextId >= 500) {
            Counter.nextId = System.currentTimeMillis()
            isFastClick = false
        } else {
            isFastClick = true
        }
        if (isFastClick) {
            return true
        }

        val item = adapter.getItem(position)
        if (item is CropRatioItem) {
            val ratioItemView = view.findViewById<RatioItemView>(R.id.ratio_view)
            // Tapping the ratio row that is already selected toggles its orientation before the
            // puzzle is resized.
            if (adapter.selectedPositionsAsSet.contains(position)) {
                ratioItemView.toggleOrientation()
            }
            updatePuzzleSize(ratioItemView)
            ratioType = ratioItemView.getType()
            RatioPresets.instance.logRatioEvent(
                "collage_ratio_click",
                ratioItemView.getType()
            )
            selectAdapterItem(adapter, position)
            lastClickedPosition = position
        } else if (item is CollageItem) {
            // Local layouts apply at once. Remote ones need a non-null thumbnail, or nothing but
            // the bookkeeping below happens.
            if (item.layoutData.isLocal) {
                applyCollage(
                    item.layoutData.collageInfo, "user_click", position
                )
            } else {
                item.thumbnail?.let { handleItemClick(item, position, it) }
            }
            clickOrder = position + 1

            val params = Collections.singletonMap(
                "effects_type",
                "collage"
            )

            "xxx_click".replace("xxx", "collage")
            mapOf(
                Pair("type", item.layoutData.elementName),
                Pair("count", editViewModel.selectedCount.toString()),
                Pair("itemorder", clickOrder.toString())
            )
            val downloadableItem = item.layoutData.collageInfo
            val type = editViewModel.selectedCount.toString()
            if (CollageManager.getInstance().isSelected(downloadableItem)) {
                val selectionMap = mapOf(
                    Pair("name", downloadableItem.elementName),
                    Pair("type", type)
                )
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        if (layoutViewModel.loading.value == true) {
        }
        val params = Collections.singletonMap(
            "from",
            editViewModel.flurryFrom
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing the fragment as lifecycle owner ties the back callback to the fragment's
        // lifecycle, so it is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            handleBackPress()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_collage_deal
    }

    override fun onViewDestroyed() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes only the template loads started by applyCollage. Photo loads and download
        // actions are held in layoutViewModel.disposables.
        disposables.dispose()
    }

    /**
     * The first row gets 12dp on the left. The last row gets 4dp left and 12dp right. All others
     * get 4dp left. A list with one row matches the first case only, so that row gets no right
     * margin.
     */
    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val pos = parent.getChildAdapterPosition(view)
            if (pos == 0) {
                outRect.left = DensityUtils.dp2px(parent.context, 12f)
            } else if (pos == parent.adapter?.let { it.itemCount - 1 }) {
                outRect.left = DensityUtils.dp2px(parent.context, 4f)
                outRect.right = DensityUtils.dp2px(parent.context, 12f)
            } else {
                outRect.left = DensityUtils.dp2px(parent.context, 4f)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Initial value of selectedPosition.
         */
        const val DEFAULT_INDEX = 0
    }

    override fun getPageName(): String {
        return "collage_deal_page"
    }
}
