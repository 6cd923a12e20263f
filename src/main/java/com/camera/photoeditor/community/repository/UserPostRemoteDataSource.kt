/*
 * Builds paged lists of posts from local queries, each tied to a boundary callback that the pager
 * calls at the list's ends. One shared config sets pages of 20, a first load of 30 and a prefetch
 * distance of 10. The unviewed-posts listing also carries the callback's network state and a retry
 * action.
 */
package com.camera.photoeditor.community.repository

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.paging.toLiveData

import app.feed.network.PageListing
import app.feed.network.PagingRequestHelper

class UserPostRemoteDataSource(
    private val localService: UserLocalService,
    private val userRepository: UserRepository
) {

    // 构建DataSource配置信息
    val config = PagedList.Config.Builder()
        .setPageSize(20)
        .setInitialLoadSizeHint(30)
        .setPrefetchDistance(10)
        .build()

    /**
     * Each call makes a new boundary callback, so the listing's state and retry refer only to this
     * list.
     */
    fun loadAllUnViewedPosts(): PageListing<UserPost> {
        val boundaryCallback = AllPostBoundaryCallback(userRepository)
        val livePagedList = localService.queryUnViewedCommunityPosts().toLiveData(
            config = config,
            boundaryCallback = boundaryCallback
        )

        return PageListing(
            livePagedList,
            boundaryCallback.pagingNetworkState
        ) {
            // Retry every request that last failed, one per request type
            val requestHelper = boundaryCallback.helper
            val typeCount = PagingRequestHelper.RequestType.values().size
            val toBeRetried = arrayOfNulls<PagingRequestHelper.RequestWrapper>(typeCount)
            // Failed entries are taken and cleared under the helper's lock and rerun only after it
            // is released; a type with no failure stays null and is skipped.
            synchronized(requestHelper.lock) {
                for (i in 0 until PagingRequestHelper.RequestType.values().size) {
                    val queue = requestHelper.requestQueues[i]
                    toBeRetried[i] = queue.failed
                    queue.failed = null
                }
            }
            for (wrapper in toBeRetried) {
                if (wrapper != null) {
                    wrapper.helper.runIfNotRunning(wrapper.type, wrapper.request)
                }
            }
        }
    }

    fun loadUserPosts(): LiveData<PagedList<Post>> {
        val boundaryCallback = UserPostBoundaryCallback(userRepository)
        // The callback is fired once directly, before the list is built, besides any calls the
        // pager makes.
        boundaryCallback.onZeroItemsLoaded()
        return localService.queryUserPosts().toLiveData(
            config = config,
            boundaryCallback = boundaryCallback
        )
    }

}
