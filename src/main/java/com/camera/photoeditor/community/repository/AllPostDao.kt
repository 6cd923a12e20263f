/*
 * Room access for the cached feed (all_posts) and a per-post feedback table (postrecord). Unviewed
 * posts, those with skipOrLike 0, are paged newest first, so marking a post 1 to 3 drops it from
 * that source. Feedback rows are queried for liked or viewed posts not yet reported and are then
 * flagged through markLikeReport or markViewReport. Each combined clear runs its two deletes in
 * one transaction.
 */
package com.camera.photoeditor.community.repository

import androidx.annotation.IntRange
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface AllPostDao {

  /** 获取未浏览的帖子 */
  @Query("SELECT * FROM all_posts where skipOrLike = 0 order by userPostSendTime DESC")
  fun getUnViewPost(): DataSource.Factory<Int, UserPost>

  /** 标记喜欢和不喜欢 */
  @Query("update all_posts set skipOrLike = :liked where id in (:postIds)")
  fun markPostLike(@IntRange(from = 1, to = 3) liked: Int, vararg postIds: String)

  /** 标记都帖子有了反馈 */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertPostRecord(vararg postRecord: PostRecord)

  @Query("select postId from postrecord where reportLike=0 and liked=1")
  fun queryAllUnReportLikedPostsIds(): List<String>

  @Query("update postrecord set reportLike = 1  where postId in (:postIds)")
  fun markLikeReport(vararg postIds: String)

  @Query("select postId from postrecord where reportView=0 and viewed=1")
  fun queryAllUnReportViewedPostsIds(): List<String>

  @Query("update postrecord set reportView = 1 where postId in (:postIds)")
  fun markViewReport(vararg postIds: String)

  /**
   * On a key conflict the stored row is kept, along with any skipOrLike mark it already has.
   */
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  fun insertPosts(vararg posts: UserPost)

  @Query("DELETE FROM all_posts")
  fun clearAllPosts()

  @Query("DELETE FROM postrecord")
  fun clearAllPostRecord()

  @Transaction
  fun clearAllPostAndRecord() {
    clearAllPosts()
    clearAllPostRecord()
  }

  @Query("delete from all_posts where id = :postID")
  fun deleteUserPost(postID: String)

  /**
   * Removes every row of all_posts, whatever its send time.
   */
  @Query("delete from all_posts")
  fun deletePreDayPost()

  /**
   * Keeps any record whose like or view has not yet been reported.
   */
  @Query("delete from postrecord where reportView =1 and reportLike=1")
  fun deletePreDayPostRecord()

  @Transaction
  fun deletePreDayPostAndRecord() {
    deletePreDayPost()
    deletePreDayPostRecord()
  }
}
