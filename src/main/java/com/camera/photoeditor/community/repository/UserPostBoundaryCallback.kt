package com.camera.photoeditor.community.repository

import android.util.Log

import androidx.paging.PagedList

import app.feed.network.PagingRequestHelper as NetworkHelper
import app.feed.network.PagingRequestHelper.Request
import app.feed.network.PagingRequestHelper.Request.Callback
import app.feed.network.PagingRequestHelper.RequestType
import app.feed.network.Resource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class UserPostBoundaryCallback(private val userRepository: UserRepository) :
    PagedList.BoundaryCallback<Post>() {

    val helper = NetworkHelper()

    /**
     * A flow does nothing until it is collected, so the collect is what runs loadUserPostFlow,
     * which stores the posts for the paged list. Each call starts a new IO coroutine, and its end
     * finishes the request: an error resource or a throw fails it.
     */
    private fun loadPost(callback: Callback) {
        CoroutineScope(IO).launch {
            var failure: Throwable? = null
            try {
                // The flow itself caches the posts; only an error is kept here
                userRepository.loadUserPostFlow().collect { if (it !is Resource.Success) failure = RuntimeException(it.message) }
            } catch (e: Exception) {
                failure = e
            }
            failure?.let { callback.onFailure(it) } ?: callback.onSuccess()
        }
    }

    /**
     * Only an empty list starts a load. The front and end boundaries just log, so no further pages
     * are requested here.
     */
    override fun onZeroItemsLoaded() {
        helper.runIfNotRunning(RequestType.INITIAL, object : Request {
            override fun run(callback: Callback) {
                loadPost(callback)
            }
        })
    }

    override fun onItemAtFrontLoaded(itemAtFront: Post) {
        Log.d("UserPostBoundary", "onItemAtFrontLoaded: $itemAtFront")
    }

    override fun onItemAtEndLoaded(itemAtEnd: Post) {
        Log.d("UserPostBoundary", "onItemAtEndLoaded: ")
    }
}
