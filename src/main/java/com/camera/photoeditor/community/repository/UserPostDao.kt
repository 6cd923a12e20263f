/*
 * Room data access for the user_posts table: a paged source and a Flow over all rows, deletion of
 * one or all posts, and insertion.
 */
package com.camera.photoeditor.community.repository

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

@Dao
interface UserPostDao {

    @Query("select * from user_posts")
    fun allPosts(): DataSource.Factory<Int, Post>

    @Query("DELETE FROM user_posts")
    fun clearUserPosts()

    @Query("delete from user_posts where id = :postID")
    fun deletePosts(postID: String)

    /**
     * A post that conflicts with a stored row replaces it rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPosts(vararg post: Post)

    @Query("select * from user_posts")
    fun loadAllPosts(): Flow<List<Post>>

}
