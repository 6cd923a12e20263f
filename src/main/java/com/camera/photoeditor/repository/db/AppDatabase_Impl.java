package com.camera.photoeditor.repository.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.camera.photoeditor.community.repository.AllPostDao;
import com.camera.photoeditor.community.repository.AllPostDao_Impl;
import com.camera.photoeditor.community.repository.UserPostDao;
import com.camera.photoeditor.community.repository.UserPostDao_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * Room's implementation of AppDatabase (found by Room.databaseBuilder under this name), kept by
 * hand because the build runs no annotation processor. The tables match the entities' fields.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile AllPostDao _allPostDao;

  private volatile UserPostDao _userPostDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `all_posts` (`id` TEXT NOT NULL, `userName` TEXT, `userID` TEXT, `userPortrait` TEXT, `originalUrl` TEXT NOT NULL, `retouchedUrl` TEXT NOT NULL, `likeCount` INTEGER NOT NULL, `isPgc` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `likeRate` REAL NOT NULL, `tags` TEXT, `skipOrLike` INTEGER NOT NULL, `userPostSendTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_posts` (`id` TEXT NOT NULL, `originalUrl` TEXT NOT NULL, `retouchedUrl` TEXT NOT NULL, `likeCount` INTEGER NOT NULL, `isPgc` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `likeRate` REAL NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `PostRecord` (`postId` TEXT NOT NULL, `viewed` INTEGER NOT NULL, `liked` INTEGER NOT NULL, `reportView` INTEGER NOT NULL, `reportLike` INTEGER NOT NULL, PRIMARY KEY(`postId`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `all_posts`");
        db.execSQL("DROP TABLE IF EXISTS `user_posts`");
        db.execSQL("DROP TABLE IF EXISTS `PostRecord`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    };
    SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(new RoomOpenHelper(configuration, delegate, "community_posts_v1", "community_posts_v1"))
        .build();
    return configuration.sqliteOpenHelperFactory.create(helperConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "all_posts", "user_posts", "PostRecord");
  }

  @Override
  public void clearAllTables() {
    SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
    try {
      beginTransaction();
      db.execSQL("DELETE FROM `all_posts`");
      db.execSQL("DELETE FROM `user_posts`");
      db.execSQL("DELETE FROM `PostRecord`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  @Override
  public AllPostDao allPostDao() {
    if (_allPostDao == null) {
      synchronized (this) {
        if (_allPostDao == null) {
          _allPostDao = new AllPostDao_Impl(this);
        }
      }
    }
    return _allPostDao;
  }

  @Override
  public UserPostDao userPostDao() {
    if (_userPostDao == null) {
      synchronized (this) {
        if (_userPostDao == null) {
          _userPostDao = new UserPostDao_Impl(this);
        }
      }
    }
    return _userPostDao;
  }
}
