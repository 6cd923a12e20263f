/*
 * Feeds the paged post list from the network when the list is empty or its end is reached. Both
 * boundary events give the helper a request that runs loadRemoteUserPosts with a callback. That
 * method collects the repository's flow on an IO coroutine. It completes the callback as a success
 * for a page with a non-empty token, and as a failure for an empty token, a non-success resource
 * or a flow that emits nothing. Helper results reach observers through pagingNetworkState, whose
 * reporter is registered as the field is built.
 */
package com.camera.photoeditor.community.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import app.feed.network.PagingRequestHelper as NetworkHelper
import app.feed.network.NetworkStateReporter
import app.feed.network.PagingNetworkState
import app.feed.network.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AllPostBoundaryCallback(private val userRepository: UserRepository) :
  PagedList.BoundaryCallback<UserPost>() {

  val helper = NetworkHelper()

  /**
   * Exposed only as LiveData; the NetworkStateReporter added to the helper's listeners is what
   * writes to it.
   */
  val pagingNetworkState: LiveData<PagingNetworkState> =
    MutableLiveData<PagingNetworkState>().also { helper.listeners.add(NetworkStateReporter(it)) }

  private fun loadRemoteUserPosts(callback: NetworkHelper.Request.Callback) {
    CoroutineScope(Dispatchers.IO).launch {
      // Stays false if the flow completes without emitting, which the check after collect turns
      // into a failure.
      var answered = false
      userRepository.loadAllPostByFlow().collect {
        answered = true
        // Only a Success carries data; any other resource goes to the failure branch with its
        // message.
        val data = if (it is Resource.Success) it.data else null
        if (data != null) {
          // An empty next-page token marks the end of the feed and is reported as a "no_more"
          // failure, not as a success.
          if (data.token.isEmpty()) {
            callback.onFailure(RuntimeException("no_more"))
          } else {
            // A callback may only be completed once
            if (!callback.called.compareAndSet(false, true)) {
              throw IllegalStateException("already called recordSuccess or recordFailure")
            }
            callback.helper.recordResult(callback.wrapper, null)
          }
        } else {
          callback.onFailure(RuntimeException(it.message))
        }
      }
      // Once the last page is known the repository sends no request: that is the end of the data
      // too, and the request must still finish.
      if (!answered) callback.onFailure(RuntimeException("no_more"))
    }
  }

  override fun onZeroItemsLoaded() {
    Log.d(TAG, "onZeroItemsLoaded: ")
    helper.runIfNotRunning(NetworkHelper.RequestType.INITIAL, object : NetworkHelper.Request {
      override fun run(callback: NetworkHelper.Request.Callback) {
        loadRemoteUserPosts(callback)
      }
    })
  }

  /**
   * Nothing is fetched before the first item; pages are only appended at the end.
   */
  override fun onItemAtFrontLoaded(itemAtFront: UserPost) {
    Log.d(TAG, "onItemAtFrontLoaded: $itemAtFront")
  }

  override fun onItemAtEndLoaded(itemAtEnd: UserPost) {
    Log.d(TAG, "onItemAtEndLoaded: $itemAtEnd")
    helper.runIfNotRunning(NetworkHelper.RequestType.AFTER, object : NetworkHelper.Request {
      override fun run(callback: NetworkHelper.Request.Callback) {
        loadRemoteUserPosts(callback)
      }
    })
  }

  companion object {
    private const val TAG = "AllPostBoundaryCallback"
  }
}
