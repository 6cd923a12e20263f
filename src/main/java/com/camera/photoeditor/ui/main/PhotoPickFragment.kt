/*
 * Shows a three-column grid of device photos with a drop-down list of albums built from a grouped
 * media store query. A tap either returns a photo path to the calling activity, adds or removes it
 * from a collage selection of up to nine photos shown in a bottom strip, or opens the editor,
 * sometimes after a reward ad. State is shared with the rest of the activity through the
 * activity-scoped CollageViewModel, which holds the selected items, the current album and the
 * flags that decide which path a tap takes. A media store observer, permission callbacks and
 * returns from other activities trigger reloads and selection updates. Lifecycle callbacks show an
 * ad banner and a one-time tooltip, and handle the back press.
 */
package com.camera.photoeditor.ui.main

import ad.tracking.event.ErrorInfo
import adkit.core.ui.util.dip2px
import adkit.core.ui.util.dp2px
import adkit.core.ui.util.loadExpressAd
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.database.Cursor
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.camera.photoeditor.BaseFragment
import com.camera.photoeditor.PhotoApplication
import com.camera.photoeditor.edit.EditActivity
import com.flurry.android.FlurryAgent
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ads.core.ComponentRegistry
import app.ads.core.callback.InterstitialAdCallback
import app.ads.runner.InterstitialAdRunner
import app.ads.core.AdTypeBase
import app.edit.adapter.TypedListAdapter
import app.billing.BillingRepository
import app.ui.toast.ToastHelper
import app.databinding.PhotoPickBinding
import app.permission.PermissionRequester
import kit.app.core.ui.collage.select.CollageSelectItem
import app.collage.select.SelectItem
import app.dialog.DialogPrefs
import app.dialog.TooltipDialog
import kit.app.core.ui.gallery.AlbumItem
import app.collage2.CollageViewModel
import app.photo.album.AlbumListObserver
import app.photo.album.AlbumScrollListener
import app.photo.album.DismissDialogTask
import app.photo.album.PhotoAlbumLoader
import app.photo.album.PickFragmentHandler
import app.photo.album.PickSpanSizeLookup
import app.photo.album.SelectedStateObserver
import app.paging.PhotoItem
import app.photo.model.PhotoEntry
import app.photo.model.PhotoGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import eu.davidea.flexibleadapter.FlexibleAdapter
import photo.collage.cn.R

class PhotoPickFragment : BaseFragment<PhotoPickBinding>(), FlexibleAdapter.OnItemClickListener,
    View.OnClickListener {

    /**
     * Scoped to the activity, so the fragment this one navigates to sees the same selection, flags
     * and current album.
     */
    val viewModel: CollageViewModel by activityViewModels()

    /**
     * Grid adapter; an item's adapter position is also its key in the selection set and in the
     * SelectItem objects, so reordering or prepending items shifts those keys.
     */
    var photoAdapter: TypedListAdapter<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<*>> = TypedListAdapter(ArrayList())
    /**
     * Created on the first discard prompt and reused for later ones.
     */
    var discardDialog: BottomSheetDialog? = null
    /**
     * Set when an album is picked and cleared, along with albumClickCount, by the next photo tap,
     * so the count covers the album picks made before that tap.
     */
    var pendingReport: Boolean = false
    var albumClickCount: Int = 0

    var collageAdapter: TypedListAdapter<CollageSelectItem> = TypedListAdapter(ArrayList())
    var albumAdapter: TypedListAdapter<AlbumItem> = TypedListAdapter(ArrayList())
    /**
     * Receives message 1 from contentObserver; pending copies are dropped in onDestroy.
     */
    val handler: PickFragmentHandler = PickFragmentHandler(this)

    /**
     * Returning true from deliverSelfNotifications means changes made through this app's own
     * resolver also trigger onChange.
     */
    val contentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun deliverSelfNotifications(): Boolean {
            return true
        }

        override fun onChange(selfChange: Boolean, uri: Uri) {
            // Reload shortly after the media store changes
            handler.removeMessages(1)
            // Removing first and then reposting debounces a burst of changes: five inserts 200 ms
            // apart yield one message, sent 1 s after the last insert.
            handler.sendEmptyMessageDelayed(1, 1000L)
        }
    }

    override fun getPageName(): String {
        return "photo_pick_page"
    }

    override fun getLayoutId(): Int {
        return R.layout.main_fragment
    }

    /**
     * Wires the three adapters, registers the media store observer and chooses between loading
     * albums and asking for storage permission; the observer is unregistered in onDestroy.
     */
    override fun initView(root: View, savedInstanceState: Bundle?) {
        // Preloads the reward ad so it may already be ready when a photo tap shows it.
        activity?.let { ComponentRegistry.getFactory<InterstitialAdRunner>(AdTypeBase.RewardAdType.INSTANCE).preloadAd(it) }
        binding.setPhotoPickFragment(this@PhotoPickFragment)
        binding.recyclerView.adapter = photoAdapter
        binding.setPickItem(viewModel)
        photoAdapter.addListener(this)
        binding.setClickListener(this)

        // Passing true for descendants means changes to any image row under the external content
        // URI are reported.
        context?.contentResolver?.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true,
            contentObserver
        )

        if (viewModel.isCollage) {
            // Only in collage mode does the strip get an adapter and a delete handler; the other
            // taps on strip items are consumed without effect.
            photoAdapter.setMode(2)
            val rcvSlot = binding.collageLayout.selectRecyclerview
            rcvSlot.adapter = collageAdapter
            // A strip delete must undo the state in three places: the grid selection, the view
            // model list and the strip item itself.
            collageAdapter.addListener(object : FlexibleAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int): Boolean {
                    if (view != null && view.id == R.id.iv_delete) {
                        // The grid position is read from the strip item before it is removed, so
                        // the matching grid cell can be unmarked.
                        val cs: CollageSelectItem? = collageAdapter.getItem(position)
                        cs?.item?.position?.let {
                            //从bottom删除时,选中该项必须mark unselect
                            photoAdapter.removeSelection(it)
                            //更新原来被选中的item(需要unselect)
                            photoAdapter.notifyItemChanged(it, it)
                        }
                        cs?.item?.let {
                            viewModel.removeItem(it)
                        }
                        // The item is removed by its strip position, which matches the tapped view
                        // only while the strip mirrors selectedItems in order.
                        collageAdapter.removeItem(position)
                        collageAdapter.notifyDataSetChanged()
                    }
                    return true
                }
            })
        }

        binding.headerBinding.recyclerView.apply {
            addItemDecoration(SpacingItemDecoration())
            adapter = albumAdapter
        }

        // Picking an album closes the list, makes it the current album (observed by
        // AlbumListObserver) and shows a localized title.
        albumAdapter.addListener(object : FlexibleAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int): Boolean {
                viewModel.isLoadingAlbum.value = false
                val currentGroup = albumAdapter.getItem(position)!!.group
                viewModel.currentAlbum.value = currentGroup
                // The Chinese titles are used only for the three names matched here; any other
                // album shows its own name.
                binding.tvTitle.text = when (currentGroup.name) {
                    "Recent" -> "最近项目"
                    "Screenshots" -> "截图"
                    "Camera" -> "相机"
                    else -> currentGroup.name
                }
                mapOf("album_name" to currentGroup.name, "from" to viewModel.fromSource)
                pendingReport = true
                // Counts every album pick made before the next photo tap.
                albumClickCount++
                return true
            }
        })

        // Three spans per row; PickSpanSizeLookup may give some items a wider span.
        val gridLayoutManager = GridLayoutManager(activity, 3)
        gridLayoutManager.spanSizeLookup = PickSpanSizeLookup(this@PhotoPickFragment)
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.addOnScrollListener(AlbumScrollListener(this, gridLayoutManager))

        // Both read and write permissions must be granted to skip the request; otherwise
        // placeholders fill the grid until the request result arrives.
        if (PermissionRequester(this@PhotoPickFragment).isGranted(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
        ) {
            observeAlbums()
            viewModel.setPanelOpen(false)
            loadAlbums()
        } else {
            requestStoragePermission()
            showPlaceholders()
        }

        // The observers are bound to the fragment's lifecycle, so they stop when it is destroyed.
        viewModel.currentAlbum.observe(this, AlbumListObserver<Any>(this))
        viewModel.isLoadingAlbum.observe(this, SelectedStateObserver<Any>(this))
    }

    /**
     * Rebuilds the strip from the view model's list and scrolls to its last index so the newest
     * pick stays in view; selectedItems must not be null.
     */
    fun updateCollageSelection() {
        val selectedData: List<CollageSelectItem>? = viewModel.selectedItems.value?.map { CollageSelectItem(it) }
        val layoutManager = (binding.collageLayout.selectRecyclerview.layoutManager as LinearLayoutManager)
        collageAdapter.updateDataSet(selectedData)
        layoutManager.scrollToPositionWithOffset(viewModel.selectedItems.value!!.size - 1, 0)
    }

    /**
     * Prompts only when collage mode has a non-empty selection changed since the last move to the
     * collage screen; in every other case the activity finishes at once.
     */
    fun confirmDiscard() {
        if (viewModel.isCollage && viewModel.hasSelection.value == true && viewModel.hasChanged) {
            if (discardDialog == null) {
                val dialog = BottomSheetDialog(context!!, 0)
                dialog.setContentView(R.layout.view_edit_bottom_dialog)
                dialog.findViewById<View>(R.id.tv_cancel)?.setOnClickListener {
                    discardDialog?.dismiss()
                }
                dialog.findViewById<View>(R.id.tv_discard)?.setOnClickListener {
                    discardDialog?.dismiss()
                    finishActivity()
                }
                discardDialog = dialog
            }
            discardDialog?.show()
            // The event is logged each time the prompt is shown, not only when it is first
            // created.
            FlurryAgent.logEvent("discard_alert_show", mapOf("from" to "collage_album"))
        } else {
            finishActivity()
        }
    }

    /**
     * Toggles one grid cell in or out of the collage selection and then refreshes the cell and the
     * strip; a return of true marks the click as consumed.
     */
    fun toggleCollageSelection(position: Int): Boolean {
        when (val pickItem = photoAdapter.getItem(position)) {
            is PhotoItem -> {
                // Placeholder cells carry a null entry, so taps on them return false and change
                // nothing.
                val photoEntry = pickItem.entry ?: return false
                if (!photoAdapter.selectedPositionsAsSet.contains(position)) {
                    // 不能超过9张
                    if (viewModel.selectedItems.value!!.size >= 9) {
                        ToastHelper.showToast(this, getString(R.string.collage_toast_more_than_nine))
                        return true
                    }
                    // Equality on SelectItem decides whether the photo is already in the list; the
                    // add happens only if it is not, but the grid cell is toggled either way.
                    val selectItem = SelectItem(position, photoEntry)
                    if (!viewModel.selectedItems.value!!.contains(selectItem)) {
                        viewModel.selectedItems.value!!.add(selectItem)
                        // After an add the size is always at least one, so this sets hasSelection
                        // to true on every add.
                        if (viewModel.selectedItems.value!!.size > 0) {
                            viewModel.hasSelection.value = true
                        }
                        viewModel.updateCounter(viewModel.selectedItems.value!!)
                        viewModel.hasChanged = true
                    }
                    photoAdapter.toggleSelection(position)
                } else if (photoAdapter.selectedPositionsAsSet.contains(position)) {
                    // Deselection edits the selected set directly instead of calling
                    // toggleSelection, then drops the matching item from the view model.
                    photoAdapter.selectedPositionsAsSet.remove(position)
                    viewModel.removeItem(SelectItem(position, photoEntry))
                } else {
                    return true
                }
                photoAdapter.notifyItemChanged(position, position)
                updateCollageSelection()
            }
        }
        return true
    }

    /**
     * Asks for both storage permissions; a grant runs the same load as initView, a denial opens
     * the panel. Returns this so calls can be chained.
     */
    fun requestStoragePermission(): PhotoPickFragment {
        mapOf("from" to viewModel.fromSource)
        PermissionRequester(this)
            .request(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            .subscribe {
                if (it) {
                    observeAlbums()
                    viewModel.setPanelOpen(false)
                    mapOf("from" to viewModel.fromSource)
                    loadAlbums()
                } else {
                    viewModel.setPanelOpen(true)
                    mapOf("from" to viewModel.fromSource)
                    mapOf("from" to viewModel.fromSource)
                }
            }
        return this
    }

    /**
     * Flips the album list open or closed; isLoadingAlbum must already hold a value.
     */
    fun toggleAlbumList() {
        viewModel.isLoadingAlbum.value = !viewModel.isLoadingAlbum.value!!
        mapOf(
            "album_number" to albumAdapter.itemCount.toString(),
            "from" to viewModel.fromSource)
    }

    /**
     * Opens the editor on the given path with the view model's origin, route and template name,
     * then closes the album list.
     */
    fun openEditor(path: String) {
        EditActivity.Launcher.start(
            requireActivity(),
            path,
            "home_photo",
            viewModel.flurryFrom,
            viewModel.autoRoute,
            viewModel.templateName
        )
        viewModel.isLoadingAlbum.value = false
    }

    /**
     * The first branch that applies decides the tap: path return when picking for a result, then
     * collage toggle, then opening the editor.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        val pickItem = photoAdapter.getItem(position)
        // Clears the album pick counters on the first photo tap after an album change.
        if (pendingReport) {
            mapOf(
                "from" to viewModel.fromSource,
                "album_number" to albumClickCount.toString()
            )
            pendingReport = false
            albumClickCount = 0
        }
        mapOf(
            "row" to (1 + position / 3).toString(),
            "colum" to (1 + position % 3).toString(),
            "album_name" to if (viewModel.currentAlbum.value != null) if ((viewModel.currentAlbum.value?.bucketName == "Pic.AllPhotoAlbum")) "Camera" else viewModel.currentAlbum.value!!.name else "Camera",
            "from" to viewModel.flurryFrom)

        // getResult for image
        if (viewModel.isForGetPicPath) {
            val item = photoAdapter.getItem(position)
            if ("add photo" == viewModel.fromSource) {
                mapOf("album" to binding.tvTitle.text.toString())
            }
            // Only a real photo returns a path; a tap on a placeholder still returns true and
            // leaves the activity open.
            if (item is PhotoItem && item.entry != null) {
                val activity = activity
                if (activity != null) {
                    val intent = Intent()
                    intent.putExtra(
                        "key_file_get_pic_path",
                        if (item.entry != null) item.entry!!.path else null
                    )
                    // Result code 103 with the path under "key_file_get_pic_path" is what the
                    // caller reads back.
                    activity.setResult(103, intent)
                    finishActivity()
                }
            }
            return true
        }

        if (viewModel.isCollage) {
            // In collage mode a tap never opens the editor.
            return toggleCollageSelection(position)
        }
        when (pickItem) {
            is PhotoItem -> {
                // To editor
                pickItem.entry?.let { photoEntry ->
                    activity?.let { activity ->
                        if (viewModel.adChance.isNotEmpty()) {
                            // The editor opens after the ad closes, or at once if no ad is
                            // available or it fails to show; a click or a show alone does not open
                            // it.
                            ComponentRegistry.getFactory<InterstitialAdRunner>(AdTypeBase.RewardAdType.INSTANCE)
                                .showAd(activity, viewModel.adChance, object :
                                    InterstitialAdCallback {
                                    override fun onAdUnavailable() {
                                        openEditor(photoEntry.path)
                                    }

                                    override fun onAdClicked() {
                                    }

                                    override fun onShown() {
                                    }

                                    override fun onShowFailed(errorInfo: ErrorInfo?) {
                                        openEditor(photoEntry.path)
                                    }

                                    override fun onAdClosed() {
                                        openEditor(photoEntry.path)
                                    }

                                })
                        } else {
                            Log.d(
                                "PhotoPickFragment",
                                "onItemClick: ad chance is empty , place check"
                            )
                            // An empty ad chance skips the ad and opens the editor at once.
                            openEditor(photoEntry.path)
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * Runs the query and the grouping on a background dispatcher and updates the views back on the
     * main thread.
     */
    fun loadAlbums() {
        CoroutineScope(Dispatchers.Main).launch {
            // The result list is built and returned by this block; it starts with the Recent album
            // whenever at least one group was found.
            val albums = withContext(Dispatchers.Default) {
                val list = ArrayList<PhotoGroup>()
                var cursor: Cursor? = null
                try {
                    // The selection text closes the WHERE parenthesis so the query is grouped by
                    // the first projected column, the one read below as the bucket id, giving one
                    // row per bucket, ordered by date taken newest first, then by id.
                    cursor = PhotoApplication.instance.contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        PhotoAlbumLoader.ALBUM_GROUP_PROJECTION,
                        "1) GROUP BY (1",
                        null,
                        "datetaken DESC, _id ASC"
                    )
                    if (cursor != null) {
                        try {
                            while (cursor.moveToNext()) {
                                val bucketId: String = cursor.getString(0)
                                val name: String = cursor.getString(3)
                                val groupPath: String = cursor.getString(6)
                                // Each group carries a PhotoEntry built from the row's fourteen
                                // columns; its last field is true only when column 13 equals
                                // "com.photo.editor".
                                val entry = PhotoEntry(
                                    cursor.getString(0),
                                    cursor.getLong(1),
                                    cursor.getInt(2),
                                    cursor.getInt(3),
                                    cursor.getInt(4),
                                    cursor.getString(5),
                                    cursor.getString(6),
                                    cursor.getString(7),
                                    cursor.getString(8),
                                    cursor.getInt(9),
                                    cursor.getInt(10),
                                    cursor.getInt(11),
                                    cursor.getInt(12),
                                    "com.photo.editor" == cursor.getString(13)
                                )
                                list.add(PhotoGroup(bucketId, name, groupPath, entry))
                            }
                        } catch (e: Exception) {
                            // A failure while reading rows keeps the groups read so far and skips
                            // the fallback list.
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Only a failed query falls back to PhotoAlbumLoader's list; its groups are
                    // appended to any already read.
                    list.addAll(PhotoAlbumLoader.getAlbumList())
                } finally {
                    // Closed on every path, including failures, once the query has returned a
                    // cursor.
                    cursor?.close()
                }
                // Prepend a "Recent" album that counts the photos of all albums
                if (list.isNotEmpty()) {
                    // The Recent count is the sum of every group's count, treating a missing entry
                    // as zero; counts of 5, 2 and 0 give 7.
                    var count = 0
                    for (group in list) {
                        count += group.entry?.count ?: 0
                    }
                    // The cover copies the first group's entry field by field, replacing only the
                    // count; that group must have an entry.
                    val first = list.first().entry!!
                    val cover = PhotoEntry(first.bucketId, first.dateTaken, count, first.bucketName, first.imageId, first.mimeType,
                        first.path, first.title, first.displayName, first.sizeInByte, first.orientation, first.width, first.height, first.isTakenByUs)
                    // Inserted at index 0 so Recent heads the list; "Pic.AllPhotoAlbum" is its
                    // bucket id and its path is empty.
                    list.add(0, PhotoGroup("Pic.AllPhotoAlbum", "Recent", "", cover))
                }
                list
            }

            // With no albums the drop-down arrow is hidden and the title cannot be tapped; the
            // album adapter keeps its previous data.
            if (albums.isEmpty()) {
                binding.ivDropDown.visibility = View.GONE
                binding.tvTitle.isEnabled = false
            } else {
                binding.ivDropDown.visibility = View.VISIBLE
                binding.tvTitle.isEnabled = true
                albumAdapter.updateDataSet(albums.map { AlbumItem(it) })
            }

        }
    }

    /**
     * Handles returns with request code 103; the path is read from viewModel.imagePath, not from
     * the returned intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            103 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (viewModel.isForGetPicPath) {
                        val imagePath: String? = viewModel.imagePath
                        if (imagePath != null) {
                            val activity = activity
                            if (activity != null) {
                                val intent = Intent()
                                intent.putExtra("key_file_get_pic_path", imagePath)
                                activity.setResult(103, intent)
                            }
                            // The activity finishes whenever a path exists, even if no result
                            // could be set.
                            activity?.finish()
                        }
                    } else if (!viewModel.isCollage) {
                        // Outside collage mode the new photo opens straight in the editor, with an
                        // empty template name.
                        val imagePath: String? = viewModel.imagePath
                        if (imagePath != null) {
                            EditActivity.Launcher.start(
                                activity!!,
                                imagePath,
                                "home_photo",
                                viewModel.flurryFrom,
                                viewModel.autoRoute,
                                ""
                            )
                        }
                    } else {
                        // In collage mode the new photo is not added here; the flag makes the next
                        // grid load in observeAlbums select it.
                        viewModel.hasPendingLoad = true
                    }
                }
                mapOf("from" to viewModel.fromSource)
            }
        }
    }

    /**
     * Handles the strip's action text and the album header divider; other views are ignored.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.collageLayout.actionText -> {
                // To collage deal
                mapOf("count" to viewModel.selectedCount.toString())
                Navigation.findNavController(binding.root)
                    .navigate(R.id.action_photoPickFragment_to_collageDealFragment)
                // Clearing this flag means a back press after returning from the collage screen
                // finishes without the discard prompt until the selection changes again.
                viewModel.hasChanged = false
                BillingRepository.getInstance().isPrimeUnlocked.value == true
            }
            binding.headerBinding.dividerView -> {
                // Same flip as toggleAlbumList; the value must not be null.
                viewModel.isLoadingAlbum.value = !viewModel.isLoadingAlbum.value!!
            }
        }
    }

    /**
     * Refreshes the grid selection, loads the banner for users without the prime unlock and may
     * show a one-time tooltip over the lucky layout.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.isPanelClosed) {
            viewModel.isCollage
            mapOf("from" to viewModel.flurryFrom)
            if (viewModel.hasSelection.value == false) {
                // When the panel is closed and nothing is selected, stale cell marks from a
                // previous visit are cleared.
                photoAdapter.clearSelection()
                photoAdapter.notifyDataSetChanged()
            }
            mapOf("from" to viewModel.fromSource)
        }
        if (BillingRepository.getInstance().isPrimeUnlocked.value != true) {
            viewModel.isCollage
            viewModel.isCollage
            // The banner loads on every resume while prime is not unlocked, bound to the
            // fragment's lifecycle scope.
            binding.adContainer.loadExpressAd("Express_Edit_Album", lifecycleScope)
        }
        // This flag is set by onStop, so the tooltip cannot show on the first visit, only after
        // the fragment has once been stopped.
        if (DialogPrefs.INSTANCE.getBoolean2(
                "perf_key_main_lucky_tip_show_in_second_time",
                false
            )
        ) {
            val group: ViewGroup = binding.layoutLucky
            if (group.visibility == View.VISIBLE) {
                // The 1 s delay gives the layout time to be measured; the context check drops the
                // task if the fragment has detached meanwhile.
                binding.layoutLucky.postDelayed({
                    if (context == null) {
                        return@postDelayed
                    }
                    val context: Context = this@PhotoPickFragment.requireContext()
                    val view: View = binding.layoutLucky
                    val width: Int = view.width
                    val height: Int = view.height
                    // A zero width or height means the layout was not measured, so no tooltip is
                    // shown.
                    if (width > 0 && height > 0) {
                        if (!DialogPrefs.INSTANCE.getBoolean2(
                                "perf_key_main_lucky_tip_show",
                                false
                            )
                        ) {
                            // The flag is stored before showing, so the tooltip appears at most
                            // once even if showing it later fails.
                            DialogPrefs.INSTANCE.putBoolean2("perf_key_main_lucky_tip_show", true)
                            val location = IntArray(2)
                            view.getLocationOnScreen(location)
                            // The anchor is the view's horizontal centre, 8 dp above its top: a
                            // view at x 100 and width 200 gives anchor x 200.
                            location[0] = width / 2 + location[0]
                            location[1] -= context.dp2px(8)
                            val inflate: View = LayoutInflater.from(context)
                                .inflate(R.layout.layout_main_lucky_tip, null as ViewGroup?)
                            val textView = inflate.findViewById<TextView>(R.id.tv_describe)
                            textView.text = getString(R.string.tips_unlock_materials)
                            TooltipDialog(context).apply {
                                contentView = inflate
                                setFullWidth(true)
                                setOutsideTouchable(false)
                                setBackgroundColor(
                                    context.resources
                                        .getColor(R.color.bg_color_tips)
                                )
                                anchorLocation = location
                                val leftMargin: Int = context.dp2px(24)
                                val rightMargin: Int = context.dp2px(24)
                                val layoutParams = contentLayout.layoutParams as RelativeLayout.LayoutParams
                                layoutParams.setMargins(leftMargin, 0, rightMargin, 0)
                                contentLayout.layoutParams = layoutParams
                                outsideLayout.setBackgroundColor(
                                    context.resources
                                        .getColor(android.R.color.transparent)
                                )
                                // The tooltip takes 24 dp side margins, lets touches pass through
                                // to the screen below and is dismissed 3 s after it is shown.
                                setDirection(4)
                                passTouchThrough = true
                                contentLayout.setBackgroundResource(R.drawable.bg_main_lucky_tip)
                                show2()
                            }.apply {
                                view.postDelayed(DismissDialogTask(this), 3000L)
                            }
                        }
                    }
                }, 1000L)
            }
        }
    }

    /**
     * Records that the fragment has been stopped once, which lets a later onResume show the
     * tooltip.
     */
    override fun onStop() {
        super.onStop()
        if (!DialogPrefs.INSTANCE.getBoolean2(
                "perf_key_main_lucky_tip_show_in_second_time",
                false
            )
        ) {
            DialogPrefs.INSTANCE.putBoolean2("perf_key_main_lucky_tip_show_in_second_time", true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to this fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed and only handles back presses while it is started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.isCollage
            confirmDiscard()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView and drops any pending reload message so the
        // handler gets none after destruction.
        context?.contentResolver?.unregisterContentObserver(contentObserver)
        handler.removeMessages(1)
    }

    override fun onStart() {
        super.onStart()
        if (viewModel.isCollage) {
        }
    }

    /**
     * Fills the grid with sixty photo cells that have no entry, so taps on them do nothing, and
     * scrolls to the top.
     */
    fun showPlaceholders() {
        val items = ArrayList<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<*>>()
        for (i in 0..59) {
            items.add(PhotoItem(null))
        }
        photoAdapter.clear()
        photoAdapter.addItems(0, items)
        binding.recyclerView.scrollToPosition(0)
    }

    /**
     * Asks the view model to load photos starting at 0; the first callback handles a result, the
     * second a failure.
     */
    fun observeAlbums() {
        viewModel.loadPhotos(
            0, { groupValues, _ ->
                viewModel.isEnabled.value = groupValues.isNotEmpty()
                // Clearing before the update replaces the grid, so positions restart at 0 and
                // match the new list.
                photoAdapter.clear()
                photoAdapter.updateDataSet(groupValues.map { PhotoItem(it) })
                // After a deferred return in collage mode, the new photo heads the fresh list, so
                // the stored positions move down one and are re-marked, and position 0 is toggled.
                // The flag is then cleared, so this runs once per return.
                if (viewModel.hasPendingLoad) {
                    viewModel.selectedItems.value!!.forEach {
                        it.position++
                        photoAdapter.toggleSelection(it.position)
                    }
                    toggleCollageSelection(0)
                    viewModel.hasPendingLoad = false
                }
            }, { _, _ ->
                showPlaceholders()
                // On failure the grid shows placeholders and isEnabled turns false.
                viewModel.isEnabled.value = false
            })
    }

    fun finishActivity() {
        requireActivity().finish()
    }

    /**
     * Adds top space to album list rows: 9 dp for the first row, 16 dp for the others, and 16 dp
     * above and below the last.
     */
    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // The position is -1 for a view not bound to an item; with an empty adapter that
            // matches the last-item branch.
            val index = parent.getChildAdapterPosition(view)
            val spacing: Int = when (index) {
                0 -> parent.context.dip2px(9F)
                // With a single item the index-0 branch wins, so that item gets no bottom space; a
                // null adapter makes this branch never match.
                parent.adapter?.itemCount?.minus(1) -> {
                    outRect.top = parent.context.dip2px(16F)
                    outRect.bottom = parent.context.dip2px(16F)
                    return
                }
                else -> parent.context.dip2px(16F)
            }
            outRect.top = spacing
        }
    }

    companion object {
        @JvmField
        val DEFAULT_FLAG = 0
    }
}
