/*
 * Shows community posts as a stack of swipeable cards in one RecyclerView, whose swipe callback,
 * touch helper and layout manager are all built from a single SwipeConfig. initView first sets a
 * placeholder adapter, then wires observers for the view model's post lists and for the injected
 * user info. Each observer is handed this fragment so it can act on its public fields.
 * refreshRunnable reads the top post, fills the author header and launches a viewed-post task, and
 * the needsRefresh flag defers a full adapter rebind until that runnable runs next.
 */
package com.camera.photoeditor.community.inspiration

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.camera.photoeditor.BaseFragment
import app.community.FlurryData
import app.community.UserViewModel
import app.community.ViewedPostTask
import app.community.inspiration.adapter.InspirationPlaceholderAdapter
import com.camera.photoeditor.community.repository.UserInfo
import com.camera.photoeditor.community.repository.UserPost
import app.community.card.swipe.CardSwipeCallback
import app.community.card.swipe.SwipeConfig
import app.community.card.swipe.touch.SwipeTouchHelper
import app.community.inspiration.CommunityPostAdapter
import app.community.inspiration.EmptyPostTouchCallback
import app.community.inspiration.HomeLoadStateListener
import app.community.inspiration.NoMoreObserver
import app.community.inspiration.PagedListObserver
import app.community.inspiration.PostActionListener
import app.community.inspiration.UserInfoLogObserver
import com.camera.photoeditor.community.widget.swip.CardLayoutManager
import app.databinding.InspirationHomeBinding
import app.di.ComponentMarker
import com.camera.photoeditor.edit.EditActivity
import kotlinx.coroutines.launch
import javax.inject.Inject
import photo.collage.cn.R

/**
 * Shows community posts as a stack of swipeable cards.
 */
class CommunityInspirationHomeFragment : BaseFragment<InspirationHomeBinding>(), ComponentMarker {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var liveUserInfo: LiveData<UserInfo>

    @Inject
    lateinit var flurryData: FlurryData

    /**
     * Created lazily through the injected factory, so it must not be read before injection.
     */
    val viewModel by viewModels<UserViewModel> { factory }

    @JvmField
    val postAdapter = CommunityPostAdapter()

    /**
     * Both are set in initView; reading either one earlier throws.
     */
    lateinit var postPager: CardSwipeCallback<UserPost>
    lateinit var wrapperAdapter: SwipeTouchHelper

    /**
     * Set as the RecyclerView's adapter in initView, before any post list arrives.
     */
    val loadStateAdapter = InspirationPlaceholderAdapter()

    // Shows the author of the top card, marks the post as viewed and refreshes the list if requested
    @JvmField
    val refreshRunnable: Runnable = Runnable {
        // Does nothing while the adapter has no list yet.
        postAdapter.currentList?.apply {
            Log.d("CommunityInspiration", ": ${Thread.currentThread().name}")
            val firstItem = getUserPostByPosition(0)
            if (firstItem != null) {
                // context!! throws if the fragment is detached when the runnable runs.
                Glide.with(context!!).load(firstItem.userPortrait).into(mBinding.roundImage)
                mBinding.tvUser.text = firstItem.userName

                // True only when the top post's author id equals the current user's id. It is
                // false while user info is not loaded, because the id is then null.
                mBinding.loading = firstItem.userID == liveUserInfo.value?.id

                // id!! throws if the top post has no id.
                viewModel.viewModelScope.launch(block = ViewedPostTask(viewModel, firstItem.id!!))
            }

            // Runs after the header update, and clearing the flag means each request causes one
            // full rebind.
            if (needsRefresh) {
                postAdapter.notifyDataSetChanged()
                needsRefresh = false
            }

        }
    }

    @JvmField
    var hasPendingLoad = false

    @JvmField
    var needsRefresh = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_community_inspiration_home
    }


    override fun initView(root: View, savedInstanceState: Bundle?) {
        mBinding.fragment = this
        mBinding.loading = false

        mBinding.recyclerView.adapter = loadStateAdapter

        // Tied to this fragment's lifecycle, so updates stop once it is destroyed.
        viewModel.userPostsResult.observe(this@CommunityInspirationHomeFragment, PagedListObserver<Any>(this))

        val config = SwipeConfig()

        config.cardCallback = EmptyPostTouchCallback()

        // The swipe callback, the touch helper and the layout manager share one config. The layout
        // manager needs the helper built from postPager, so this order must be kept.
        postPager = CardSwipeCallback(
            mBinding.recyclerView,
            PostActionListener<Any>(this@CommunityInspirationHomeFragment), config
        )

        wrapperAdapter = SwipeTouchHelper(postPager)

        val layoutManager = CardLayoutManager(wrapperAdapter, config)

        mBinding.recyclerView.layoutManager = layoutManager

        postAdapter.addLoadStateListener(HomeLoadStateListener(this))

        viewModel.allPostsResult.observe(this@CommunityInspirationHomeFragment, NoMoreObserver<Any>(this))

        liveUserInfo.observe(this@CommunityInspirationHomeFragment, UserInfoLogObserver<Any>(this))
    }

    override fun onViewDestroyed() {
    }

    fun getUserPostByPosition(pos: Int): UserPost? {
        val postPagedList = postAdapter.currentList
        Log.d(
            "CommunityInspiration",
            "getUserPostByPosition: ${postPagedList.hashCode()} - ${postPagedList?.size}"
        )
        // Returns null when there is no list, the list is empty, or pos is at or past the end, for
        // example pos 3 with 3 posts.
        if (postPagedList != null && postPagedList.isNotEmpty() && pos < postPagedList.size) {
            return postPagedList[pos]
        }
        return null
    }

    fun getInspirationViewHolder(pos: Int): CommunityPostAdapter.PostViewHolder {
        // pos must have a bound holder, or the cast of the null result throws.
        return mBinding.recyclerView.findViewHolderForAdapterPosition(pos) as CommunityPostAdapter.PostViewHolder
    }

    fun isSingleOrEmpty(): Boolean {
        val currentList = postAdapter.currentList
        // True when there is no list, or it holds zero or one post.
        return currentList == null || currentList.isEmpty() || currentList.size == 1
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The editor opens only when the request code is 103 and the result carries an image path.
        val imagePath: String? = data?.getStringExtra("key_file_get_pic_path")
        if (requestCode == 103 && imagePath != null) {
            val params = mapOf("from" to "com_page")
            // Opens the editor with the returned image and records com_page as the upload source
            // in flurryData.
            EditActivity.start(requireActivity(), imagePath, "from_community", "", null, "")
            flurryData.editSaveUploadParams = "com_page"

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_COUNT = 0
    }
}
