/*
 * Lists the posts fetched by loadMyPosts and lets the user share or delete each one. initView
 * starts the load and observes testPostResult, turning each Resource2 state into the
 * flagFirst/flagSecond binding flags and, on success, into PostPersonItem rows that call back into
 * this fragment. Sharing runs on lifecycleScope: Glide loads and watermarks the picture off the
 * main thread, saves it as a JPEG under Pictures/PicPlus and passes a FileProvider uri to the
 * system chooser. canShare and the Counter.nextId timestamp guard against repeated taps. Deletion
 * goes through PostDeleteDialog, and only after it confirms are the view model and the adapter
 * updated.
 */
package com.camera.photoeditor.edit.ui.post

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.collage.pool.Counter
import app.databinding.PostPersonCenterBinding
import app.di.ComponentMarker
import app.edit.adapter.TypedListAdapter
import post.entry.PostEntryViewModel
import k.a.a.f.b.post.item.PostPersonData
import k.a.a.f.b.post.item.PostPersonItem
import k.a.a.f.b.post.item.PostPersonListener
import k.a.a.f.b.post.listener.EvaluationDoneListener
import app.editor.watermark.WaterMaskTransform
import app.post.repository.PostViewModel
import app.feed.network.Resource2
import app.download.DownloadManager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.camera.photoeditor.BaseFragment
import com.camera.photoeditor.edit.ui.post.dialog.PostDeleteDialog
import eu.davidea.flexibleadapter.FlexibleAdapter
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import photo.collage.cn.R
import app.cache.sync.DensityUtils

class PostPersonCenterFragment : BaseFragment<PostPersonCenterBinding>(),
    FlexibleAdapter.OnItemClickListener,
    PostPersonListener, ComponentMarker {

    companion object {
        /**
         * Zero serves twice: as the post count at or below which the list counts as empty, and as
         * the adapter position of the first row in SpacingDecoration.
         */
        @JvmField
        val defaultCode = 0
    }

    @Inject
    lateinit var factory: ViewModelProvider.Factory
    /**
     * Starts empty; every Success replaces its whole data set through updateDataSet.
     */
    val adapter =
        TypedListAdapter<PostPersonItem>(ArrayList())

    /**
     * Scoped to this fragment and built by the injected factory, so factory has to be set before
     * initView first touches viewModel.
     */
    private val viewModel: PostViewModel by viewModels { factory }
    val sharedViewModel: PostEntryViewModel by activityViewModels()

    private var canShare = true

    override fun getLayoutId(): Int = R.layout.fragment_post_person_center

    override fun initView(root: View, savedInstanceState: Bundle?) {
        binding.fragment = this
        binding.recyclerView.adapter = adapter
        binding.flagSecond = false
        binding.recyclerView.addItemDecoration(SpacingDecoration())

        adapter.addListener(this)
        viewModel.loadMyPosts()
        viewModel.testPostResult.observe(this, Observer {
            // The network check runs on every emission and wins over the state: while offline, the
            // emitted result is dropped and only the no-internet views are shown, and nothing here
            // hides them again.
            if (!DownloadManager2.getNetworkHelper().isNetworkAvailable(-1)) {
                binding.tvNoInternet.visibility = View.VISIBLE
                binding.ivNoInternet.visibility = View.VISIBLE
            } else when (it) {
                is Resource2.Loading -> {
                    binding.flagFirst = true
                }
                is Resource2.Error -> {
                    binding.flagFirst = true
                    binding.flagSecond = true
                    mapOf("type" to "my_blank")
                }
                is Resource2.Success -> {
                    it.data!!.also {
                        // For example, a count of 0 sets both flags true, and a count of 3 sets
                        // both false; the list is mapped in either case.
                        val boolean = it.count <= defaultCode
                        binding.flagFirst = boolean
                        binding.flagSecond = boolean
                        if (boolean) {
                            mapOf("type" to "my_blank")
                        }
                        adapter.updateDataSet(it.list.map {
                            PostPersonItem(PostPersonData(true, it.isAudit, it), this@PostPersonCenterFragment)
                        })
                    }
                }
            }
        })
        mapOf("type" to "my_show")
    }

    /**
     * Returning true consumes the tap without doing anything; sharing and deleting arrive through
     * the PostPersonListener callbacks instead.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPersonDismissed(dataItem: PostPersonData) {
        // Ignore clicks that come within 500 ms of the previous one
        val isQuickClick = if (System.currentTimeMillis() - Counter.nextId >= 500) {
            // Only an accepted tap moves the timestamp. Taps at 0, 400 and 600 ms: the tap at 400
            // is dropped, and the tap at 600 is accepted because it is 600 ms past the last
            // accepted one.
            Counter.nextId = System.currentTimeMillis()
            false
        } else {
            true
        }
        // canShare blocks a second share until shareCoroutine resets it at its end, or until it
        // fails on a download or a write.
        if (!isQuickClick && canShare) {
            canShare = false
            mapOf("type" to "share")
            lifecycleScope.launch {
                try {
                    shareCoroutine(dataItem)
                } catch (e: Exception) {
                    canShare = true
                }
            }
        }
    }

    private suspend fun shareCoroutine(dataItem: PostPersonData) {
        // A post without test_url skips straight to resetting canShare. The written picture goes
        // to the system chooser.
        val uri = dataItem.content.test_url?.let { src ->
            withContext(Dispatchers.IO) {
                // submit().get() blocks until the bitmap is ready, which is why this runs inside
                // withContext(Dispatchers.IO).
                Glide.with(this@PostPersonCenterFragment)
                    .asBitmap()
                    .load(src)
                    .apply(RequestOptions().transform(WaterMaskTransform()))
                    .submit().get()?.run run@{
                        val dirPath = Environment.DIRECTORY_PICTURES
                        val directoryFile =
                            Environment.getExternalStoragePublicDirectory(dirPath)
                        // The folder is created when it is missing; the result of mkdirs is not
                        // checked, so a failed write surfaces as an exception from
                        // FileOutputStream.
                        val tempFile = File(directoryFile, "/PicPlus/")
                        tempFile.mkdirs()
                        // The millisecond timestamp keeps names distinct between successive
                        // shares.
                        val fileName = "PicPlus_${System.currentTimeMillis()}.jpg"
                        val file = File(tempFile, fileName)
                        if (file.exists()) file.delete()
                        val fos = FileOutputStream(file)
                        compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        fos.close()
                        // If the fragment has been detached, context is null and so is the uri; no
                        // chooser opens, but canShare is still reset below.
                        return@run context?.let {
                            // The authority is the package name plus .provider, and it must match
                            // the FileProvider configured for the app, or getUriForFile throws.
                            FileProvider.getUriForFile(
                                it,
                                "${it.packageName}.provider",
                                file
                            )
                        }
                    }
            }
        }
        uri?.let {
            val send = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, it)
            startActivity(Intent.createChooser(send, null))
        }
        canShare = true
    }

    override fun onPersonSelected(dataItem: PostPersonData, position: Int) {
        mapOf("type" to "delete")
        PostDeleteDialog().apply {
            presenter = object : EvaluationDoneListener {
                override fun onDone() {
                    // A post without test_id is still removed from the list, but no delete request
                    // is sent for it.
                    dataItem.content.test_id?.let {
                        viewModel.deletePost(it)
                    }
                    // itemCount is read before removeItem, so a value of 1 means the row being
                    // deleted is the last one, and the empty-state flags are set just as for an
                    // empty Success.
                    if (adapter.itemCount <= 1) {
                        this@PostPersonCenterFragment.binding.flagFirst = true
                        this@PostPersonCenterFragment.binding.flagSecond = true
                    }
                    // position is the one captured when the dialog opened.
                    adapter.removeItem(position)
                }
            }
            show(this@PostPersonCenterFragment.childFragmentManager, "post-delete")
        }
    }

    class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // During changes this can be RecyclerView.NO_POSITION (-1), which matches neither
            // branch's special case and gets the 28 dp top and bottom offsets.
            val itemPosition = parent.getChildAdapterPosition(view)
            // The first row gets 28 dp below and no top offset, middle rows 28 dp above and below,
            // and the last row 28 dp above and 56 dp below. A single row is position 0, so only
            // the first-row rule applies to it.
            if (itemPosition == defaultCode) {
                outRect.bottom = DensityUtils.dpToPx(parent.context, 28f)
            } else {
                val end = parent.adapter?.itemCount?.minus(1)
                outRect.bottom = if (end != null && end == itemPosition) {
                    DensityUtils.dpToPx(parent.context, 56f)
                } else
                    DensityUtils.dpToPx(parent.context, 28f)
                outRect.top = DensityUtils.dpToPx(parent.context, 28f)
            }
        }
    }
}
