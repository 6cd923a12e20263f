/*
 * Local storage for the user, the community feed and the user's own posts. Viewed and liked post
 * IDs move through three steps. mark* records the action, loadUnReport* returns the IDs not yet
 * sent, and report* flags them once the server accepts them. ReportViewPostWorker follows these
 * steps for views.
 */
package com.camera.photoeditor.community.repository

import androidx.annotation.IntRange
import androidx.paging.DataSource
import kotlinx.coroutines.flow.Flow

interface UserLocalService {
    fun saveUserInfo(userInfo: UserInfo)
    fun loadUserInfo(): UserInfo
    fun clearUserInfo()
    fun updateUserInfo(name: String?, portraitPath: String?)
    fun deleteUserPostById(postId: String)
    fun deletePreDayUserPosts()
    fun isTodayFirst(): Boolean
    fun queryUnViewedCommunityPosts(): DataSource.Factory<Int, UserPost>

    fun insertCommunityPosts(posts: List<UserPost>)

    fun loadUnReportViewedPostIds(): List<String>

    fun markPostViewed(vararg postIds: String)

    fun reportViewed(vararg postIds: String)

    fun loadUnReportLikedPostIds(): List<String>

    /**
     * The liked value must be between 1 and 3.
     */
    fun markPostLiked(postIds: Array<String>, @IntRange(from = 1, to = 3) liked: Int)

    fun reportLiked(vararg postIds: String)
    fun queryUserPosts(): DataSource.Factory<Int, Post>
    fun loadAllUserPosts(): Flow<List<Post>>
    fun insertUserPosts(posts: List<Post>)
}
