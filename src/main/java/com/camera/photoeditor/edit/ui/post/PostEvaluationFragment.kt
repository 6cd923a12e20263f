/*
 * Shows a vertical feed of posts that the user swipes through and scores, loaded page by page from
 * PostViewModel with a server paging token. Selecting a page fetches that post's details, preloads
 * the next image, and asks for more posts two pages before the end. Scoring a post spends one of
 * the day's vote chances from CoinManager's store, can award coins, publishes a CoinAction to
 * CoinManager.coinsLiveData, and moves to the next page after two seconds unless the user has
 * already swiped. The fields nextToken, noMore, currentPosition and autoScrolling are shared by
 * the page callback, loadData and onScoreSubmitted.
 */
package com.camera.photoeditor.edit.ui.post

import android.graphics.Color
import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.camera.photoeditor.BaseFragment
import com.camera.photoeditor.PhotoApplication
import app.coin.CoinAction
import app.coin.CoinManager
import app.coin.CoinOperation
import app.coin.CoinViewModel
import app.dialog.DialogPrefs
import app.collage.pool.Counter
import app.di.ComponentMarker
import app.databinding.PostEvaluationBinding
import app.download.DownloadManager2
import app.edit.adapter.TypedListAdapter
import post.entry.PostEntryViewModel
import k.a.a.f.b.post.item.PostEvaluationItem
import k.a.a.f.b.post.item.PostEvaluationListener
import app.post.repository.PostViewModel
import com.camera.photoeditor.edit.ui.post.repository.bean.TestPostContent
import app.ui.toast.ToastHelper
import app.bitmap.NavigationUtils
import app.editor.post.PostCategory
import unnamed.ReportThanksClickListener
import app.bitmap.ToastHolder
import app.config.remote.RemoteConfigs
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ad.express.JsonObject2
import photo.collage.cn.R

class PostEvaluationFragment : BaseFragment<PostEvaluationBinding>(),
        SwipeRefreshLayout.OnRefreshListener, ComponentMarker, PostEvaluationListener {

  @Inject
  lateinit var factory: ViewModelProvider.Factory

  val viewModel: PostEntryViewModel by activityViewModels()
  private val postViewModel: PostViewModel by viewModels { factory }
  private val coinViewModel: CoinViewModel by viewModels()

  /**
   * Paging cursor for the next request; null or empty before the first load and once the server
   * has no further page.
   */
  @JvmField var nextToken: String? = null
  /**
   * Starts at -1 so the first onPageSelected(0) is not skipped as a repeat; onRefresh sets it back
   * to -1.
   */
  private var currentPosition = -1
  /**
   * Set true on every page selection and cleared when a score is submitted, so the delayed check
   * in onScoreSubmitted can tell whether the user swiped during the two-second wait.
   */
  private var autoScrolling = false
  private var noMore = false
  @JvmField var reportDialog: BottomSheetDialog? = null
  @JvmField val adapter = TypedListAdapter<PostEvaluationItem>(ArrayList())

  override fun getLayoutId(): Int = R.layout.fragment_post_evaluation

  override fun onViewDestroyed() {
  }

  override fun initView(root: View, savedInstanceState: Bundle?) {
    mBinding.fragment = this

    mBinding.viewPager.adapter = adapter
    mBinding.swipeRefreshLayout.setOnRefreshListener(this)

    // Back presses go through exitPage; the callback is tied to this fragment's lifecycle, so it
    // stops once the fragment is destroyed.
    requireActivity().onBackPressedDispatcher
            .addCallback(this) {
              exitPage()
            }

    mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Skips a repeated report of the same page, so the post is not fetched twice.
        if (currentPosition == position)
          return
        currentPosition = position
        adapter.getItem(position)?.also { item ->
          item.content.test_id?.let { testId ->
            postViewModel.fetchPost(testId)
          }
          item.content.category?.let { category ->
            if (DownloadManager2.getInstance().isNetworkAvailable(-1)) {
              mapOf("type" to category)
            }
          }
        }

        // With 10 items, positions 0 to 7 preload the next item, position 8 requests the next
        // page, and position 9 shows the toast only when noMore is set.
        val count = (mBinding.viewPager.adapter as TypedListAdapter<*>).itemCount
        if (position < count - 2) {
          adapter.getItem(position + 1)?.let { item ->
            preloadItem(item.content)
          }
        }
        if (position == count - 2) {
          loadMore()
        }
        if (position == count - 1 && noMore) {
          ToastHelper.showToast(this@PostEvaluationFragment, "No more photos to vote")
        }
        autoScrolling = true
      }
    })
    coinViewModel.coins.observe(this, Observer {
      Log.d("PostEvaluationFragment", "initRootView: $it")
      // The operation is reset to Default before the toast is shown, so a later delivery of the
      // same object does not show the toast again.
      if (it.operation == CoinOperation.FinishDaily) {
        it.operation = CoinOperation.Default
        showCoinTickerFinishDailyToast()
      }
      mBinding.coinTicker.setText(it.totalCount.toString())
    })
    if (DialogPrefs.mmkvStore.getBoolean("pref_post_introduce_fragment_show", true)) {
      PostIntroduceFragment().show(childFragmentManager, "post-introduce")
    }
    // nextToken is null on first display, so a first page is requested and the list is replaced.
    loadData(nextToken)

    mapOf("from" to (arguments?.getString("extra_evaluation_from") ?: "picrate_tab"))
  }

  /**
   * An empty or null token replaces the whole list, as a refresh does; any other token appends a
   * page. The default category comes from the saved mode, and ALL becomes null, which means no
   * filter.
   */
  fun loadData(
          token: String?,
          category: String? = DialogPrefs.INSTANCE.getPostCategoryMode().let { if (it != PostCategory.ALL) it.label else null }
  ) {
    postViewModel.postData(token, category) {
      // On a failed load, nextToken and noMore are left unchanged, so a later loadMore retries the
      // same token. The refresh spinner is stopped only for a first-page load.
      if (it == null) {
        Log.d("PostEvaluationFragment", "loadData: load null")
        updateEmptyState()
        if (token.isNullOrEmpty()) {
          mBinding.swipeRefreshLayout.isRefreshing = false
        }
      } else {
        if (token.isNullOrEmpty()) {
          mBinding.swipeRefreshLayout.isRefreshing = false
          adapter.clear()
          val contents = it.list

          // A post held by the activity-scoped view model is put first, then cleared so later
          // refreshes do not repeat it. The cast requires the returned list to be mutable.
          if (viewModel.content != null) {
            (contents as MutableList<TestPostContent>).add(0, viewModel.content!!)
            viewModel.content = null
          }

          adapter.updateDataSet(contents.map { content ->
            PostEvaluationItem(content, this)
          })
          mBinding.viewPager.setCurrentItem(0)

          updateEmptyState()

          // The first post is fetched and the first five images are preloaded right away, without
          // waiting for a page selection.
          if (contents.isNotEmpty()) {
            contents.first().test_id?.let { testId ->
              postViewModel.fetchPost(testId)
            }

            for (content in contents.take(5)) {
              preloadItem(content)
            }
          }
        } else {
          val items = it.list.map { content ->
            PostEvaluationItem(content, this)
          }.toMutableList()
          // An empty follow-up page returns before the token update, so nextToken and noMore keep
          // their old values.
          if (items.isEmpty()) {
            return@postData
          }
          adapter.addItems(adapter.itemCount, items)
        }

        nextToken = it.next_token
        noMore = nextToken.isNullOrEmpty()
      }
    }
  }

  /**
   * No-internet views appear only when offline with an empty list. The no-more views appear when
   * the list is empty and the device is online. The loading view is hidden in every case.
   */
  private fun updateEmptyState() {
    mBinding.loadingView.visibility = View.GONE
    if (DownloadManager2.getInstance().isNetworkAvailable(-1) || adapter.itemCount != 0) {
      mBinding.tvNoInternet.visibility = View.GONE
      mBinding.ivNoInternet.visibility = View.GONE
      if (adapter.itemCount != 0) {
        mBinding.tvNoMore.visibility = View.GONE
        mBinding.ivNoMore.visibility = View.GONE
      } else {
        mBinding.tvNoMore.visibility = View.VISIBLE
        mBinding.ivNoMore.visibility = View.VISIBLE
      }
    } else {
      mBinding.tvNoInternet.visibility = View.VISIBLE
      mBinding.ivNoInternet.visibility = View.VISIBLE
    }
  }

  private fun loadMore() {
    Log.d("PostEvaluationFragment", "loadMore: $nextToken")
    if (!nextToken.isNullOrEmpty()) {
      loadData(nextToken)
    }
  }

  /**
   * Opened from picrate, the whole activity finishes. Otherwise the fragment navigates up, and the
   * activity finishes when there is nothing to pop.
   */
  fun exitPage() {
    if (viewModel.isFromPicrate()) {
      requireActivity().finish()
    } else {
      if (!findNavController().navigateUp()) {
        requireActivity().finish()
      }
    }
  }

  /**
   * Loads the image into Glide's cache on the IO dispatcher once the fragment is resumed. It is
   * skipped when the fragment no longer has a context.
   */
  fun preloadItem(item: TestPostContent) {
    lifecycleScope.launchWhenResumed {
      withContext(Dispatchers.IO) {
        Log.d("PostEvaluationFragment", "preloadItem: ${item.test_url}")
        context?.let {
          Glide.with(it)
                  .load(item.test_url)
                  .preload()
        }
      }
    }
  }

  /**
   * Cancels the previous toast in ToastHolder so toasts do not stack, then shows the lazily
   * inflated view centred on screen.
   */
  private fun showCoinTickerFinishDailyToast() {
    val view = finishDailyView
    ToastHolder.toast?.cancel()
    val toast = Toast(PhotoApplication.getInstance())
    ToastHolder.toast = toast
    toast.setView(view)
    ToastHolder.toast?.duration = Toast.LENGTH_SHORT
    ToastHolder.toast?.setGravity(Gravity.CENTER, 0, 0)
    ToastHolder.toast?.show()
  }

  override fun onEvaluateRequested(postContent: TestPostContent) {
    // Ignore repeated taps within 500 ms
    if (System.currentTimeMillis() - Counter.nextId < 500L) {
      return
    }
    Counter.nextId = System.currentTimeMillis()
    lifecycleScope.launchWhenStarted {
      // The sheet is built once and reused. Only the report button's listener is set again before
      // each show.
      if (reportDialog == null) {
        val dialog = BottomSheetDialog(context!!, 0)
        dialog.setContentView(R.layout.view_edit_bottom_dialog)
        dialog.findViewById<View>(R.id.tv_cancel)?.setOnClickListener(ReportThanksClickListener(0, this@PostEvaluationFragment))
        dialog.findViewById<TextView>(R.id.tv_discard)?.let {
          it.text = NavigationUtils.getStringRes(R.string.text_report).uppercase()
          it.setTextColor(Color.parseColor("#ff667f"))
        }
        reportDialog = dialog
      }
      reportDialog?.findViewById<TextView>(R.id.tv_discard)?.setOnClickListener(ReportThanksClickListener(1, this@PostEvaluationFragment))
      reportDialog?.show()
    }
  }

  override fun onScoreSubmitted(postContent: TestPostContent, vote: Int, position: Int) {
    lifecycleScope.launchWhenResumed {
      autoScrolling = false
      mapOf("type" to "${postContent.category}", "score" to vote.toString())

      val item = CoinManager.instance.getConfigInt("Coins_Vote_Picture", 2)
      var chance = false
      val time = System.currentTimeMillis()
      val store = CoinManager.store
      // Reset the daily vote chances when the last vote was not today
      if (!DateUtils.isToday(store.getLong("pref_key_vote_time", time))) {
        store.putInt("pref_key_vote_chance_one_day", 10)
      }
      store.putLong("pref_key_vote_time", time)
      // Example: the first vote of a new day resets the count to 10 and decrements it to 9, which
      // earns coins. The tenth vote brings it to 0 and earns none. Later votes take the count
      // below zero.
      var chancesLeft = store.getInt("pref_key_vote_chance_one_day", 10)
      chancesLeft -= 1
      store.putInt("pref_key_vote_chance_one_day", chancesLeft)
      if (chancesLeft > 0) {
        chance = true
        CoinManager.instance.addCoins(item)
        store.putBoolean("pref_key_vote_toast_one_day", true)
      }

      // A rewarded vote publishes an Add action. The total comes from the store, defaulting to the
      // remote Coins_Original value or 30. Otherwise, if the vote toast is still due, coins are
      // added once more with FinishDaily and the flag is cleared.
      if (chance) {
        val config = JsonObject2(RemoteConfigs.getMap("CoinCenter"))
        CoinManager.coinsLiveData.value = CoinAction(store.decodeInt("pref_key_all_coins",
                if (config.containsKey("Coins_Original")) config.getInt("Coins_Original") else 30), item, CoinOperation.Add)
      } else if (CoinManager.instance.shouldShowVoteToast()) {
        CoinManager.instance.addCoins(item)
        val config = JsonObject2(RemoteConfigs.getMap("CoinCenter"))
        CoinManager.coinsLiveData.value = CoinAction(store.decodeInt("pref_key_all_coins",
                if (config.containsKey("Coins_Original")) config.getInt("Coins_Original") else 30), item, CoinOperation.FinishDaily)
        store.putBoolean("pref_key_vote_toast_one_day", false)
      }

      postContent.test_id?.let {
        postViewModel.fetchPostScore(it, vote)
      }
      // The local result is updated first, and the "refreshItem" payload lets the adapter rebind
      // only the changed parts of that page.
      postContent.changeResultByVote(vote)
      adapter.notifyItemChanged(position, "refreshItem")
      // After two seconds, a swipe made by the user during the wait leaves autoScrolling true, and
      // the check only resets it. Otherwise the pager advances only when it is still on the voted
      // page and a next item exists.
      mBinding.viewPager.postDelayed({
        lifecycleScope.launchWhenResumed {
          Log.d("PostEvaluationFragment",
                  "onStarSelectCompleted: $autoScrolling${position + 1} itemCount: ${adapter.itemCount} currentPosition : $currentPosition")
          if (autoScrolling) {
            autoScrolling = false
          } else {
            if (position + 1 < adapter.itemCount) {
              if (currentPosition == position) {
                mBinding.viewPager.setCurrentItem(position + 1, true)
              } else {
                autoScrolling = false
              }
            } else {
              autoScrolling = false
            }
          }
        }
      }, 2000L)
    }
  }

  /**
   * Resetting currentPosition lets the first page of the new list be handled as a fresh selection.
   * The adapter is cleared only after the load succeeds.
   */
  override fun onRefresh() {
    currentPosition = -1
    loadData(null)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Inflated once with the application context and reused for every finish-daily toast.
   */
  private val finishDailyView by lazy {
    LayoutInflater.from(PhotoApplication.getInstance()).inflate(R.layout.layout_toast_finish_daily, null, false) as ConstraintLayout
  }

}
