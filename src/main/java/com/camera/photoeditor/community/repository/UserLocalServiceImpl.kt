/*
 * Keeps the community feature's local state in two Room DAOs and one MMKV store. Community feed
 * posts go through allPostDao, along with per-post view and like records and their report flags,
 * and the user's own posts go through userPostDao. User info is kept in MMKV as Gson JSON. The
 * current calendar day is also kept in MMKV, so isTodayFirst can tell the first call of each day.
 * clearUserInfo wipes the MMKV store and both tables together.
 */
package com.camera.photoeditor.community.repository

import android.util.Log

import androidx.paging.DataSource

import com.google.gson.Gson
import com.tencent.mmkv.MMKV

import java.util.Calendar

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class UserLocalServiceImpl @Inject constructor(
    private val allPostDao: AllPostDao,
    private val userPostDao: UserPostDao
) : UserLocalService {

    private val gson = Gson()

    companion object {

        private const val mmkvID = "user_local_store"

        private const val userInfoKey = "user_info"

        private const val todayKey: String = "today_key"
    }

    /**
     * One MMKV store holds both the user info JSON and the stored day string, so clearAll in
     * clearUserInfo removes both at once.
     */
    private val mmkv = MMKV.mmkvWithID(mmkvID)

    /**
     * The same id is deleted from both DAOs, so the post leaves the user's list and the community
     * table together.
     */
    override fun deleteUserPostById(postId: String) {
        userPostDao.deletePosts(postId)
        allPostDao.deleteUserPost(postId)
    }

    override fun insertCommunityPosts(posts: List<UserPost>) {
        allPostDao.insertPosts(*posts.toTypedArray())
    }

    override fun insertUserPosts(posts: List<Post>) {
        userPostDao.insertPosts(*posts.toTypedArray())
    }

    override fun markPostLiked(postIds: Array<String>, liked: Int) {
        allPostDao.markPostLike(liked, *postIds)
        // Every mark also writes a viewed record for the post, as markPostViewed does; only a like
        // (2) sets liked, so a skip or dislike is never reported as a like.
        allPostDao.insertPostRecord(*postIds.map { PostRecord(it, 1, if (liked == 2) 1 else 0) }
            .toTypedArray())
    }

    override fun markPostViewed(vararg postIds: String) {
        postIds.map { PostRecord(it, 1, 0) }
        allPostDao.insertPostRecord(*postIds.map { PostRecord(it, 1, 0) }
            .toTypedArray())
    }

    override fun reportLiked(vararg postIds: String) {
        allPostDao.markLikeReport(*postIds)
    }

    override fun reportViewed(vararg postIds: String) {
        allPostDao.markViewReport(*postIds)
    }

    override fun saveUserInfo(userInfo: UserInfo) {
        val userInfoStr = gson.toJson(userInfo)
        mmkv.encode(userInfoKey, userInfoStr)
    }

    override fun clearUserInfo() {
        // clearAll also drops todayKey, so the next isTodayFirst call finds no stored day and
        // returns true.
        mmkv.clearAll()
        mmkv.clearMemoryCache()
        allPostDao.clearAllPostAndRecord()
        userPostDao.clearUserPosts()
    }

    override fun deletePreDayUserPosts() {
        Log.d("UserLocalServiceImpl", "deletePreDayUserPosts: ")
        allPostDao.deletePreDayPostAndRecord()
    }


    /**
     * Returns true only on the first call of a calendar day and stores that day for later calls. A
     * missing stored value, on first run or after clearUserInfo, is null and never equals the
     * current day.
     */
    override fun isTodayFirst(): Boolean {
        val memoryDay = mmkv.decodeString(todayKey)
        val currentDay = loadCurrentDay()

        return if (currentDay == memoryDay) {
            false
        } else {
            mmkv.encode(todayKey, currentDay)
            true
        }
    }

    /**
     * This reads, changes and saves the whole record. A null or empty argument keeps the old
     * field, so updateUserInfo(null, path) changes only the portrait.
     */
    override fun updateUserInfo(name: String?, portraitPath: String?) {
        val userInfo = loadUserInfo()
        if (!name.isNullOrEmpty()) {
            userInfo.name = name
        }
        if (!portraitPath.isNullOrEmpty()) {
            userInfo.portrait = portraitPath
        }
        saveUserInfo(userInfo)
    }

    private fun loadCurrentDay(): String {
        val date = Calendar.getInstance()
        // Calendar.MONTH counts from zero, hence the +1. Fields are not zero-padded, which is fine
        // because the result is only compared with strings built here.
        return "${date.get(Calendar.YEAR)}-${date.get(Calendar.MONTH) + 1}-${date.get(Calendar.DAY_OF_MONTH)}"
    }

    override fun loadAllUserPosts(): Flow<List<Post>> {
        return userPostDao.loadAllPosts()
    }

    override fun loadUnReportLikedPostIds(): List<String> {
        return allPostDao.queryAllUnReportLikedPostsIds()
    }

    override fun loadUnReportViewedPostIds(): List<String> {
        return allPostDao.queryAllUnReportViewedPostsIds()
    }

    override fun loadUserInfo(): UserInfo {
        // When nothing is stored, the fallback is the JSON of EMPTY_USER_INFO, so the parse gets a
        // real record rather than null.
        val json = mmkv.decodeString(userInfoKey, gson.toJson(UserInfo.EMPTY_USER_INFO))
        return gson.fromJson(json, UserInfo::class.java)
    }

    override fun queryUnViewedCommunityPosts(): DataSource.Factory<Int, UserPost> {
        return allPostDao.getUnViewPost()
    }

    override fun queryUserPosts(): DataSource.Factory<Int, Post> {
        return userPostDao.allPosts()
    }
}
