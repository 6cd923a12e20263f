package com.camera.photoeditor.repository.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.data.local.db.converter.StringListConvert
import com.camera.photoeditor.community.repository.AllPostDao
import com.camera.photoeditor.community.repository.Post
import com.camera.photoeditor.community.repository.PostRecord
import com.camera.photoeditor.community.repository.UserPost
import com.camera.photoeditor.community.repository.UserPostDao

/**
 * The community cache: all_posts (other users' posts), user_posts (one's own) and PostRecord
 * (what was viewed / liked and whether the server has been told).
 */
@Database(entities = [UserPost::class, Post::class, PostRecord::class], version = 1, exportSchema = false)
@TypeConverters(StringListConvert::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun allPostDao(): AllPostDao
    abstract fun userPostDao(): UserPostDao
}
