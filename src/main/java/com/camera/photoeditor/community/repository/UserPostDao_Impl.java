/*
 * Stores, removes and reads Post rows in the user_posts table through Room. The constructor
 * compiles one insert adapter and two reusable delete statements against the shared database. Each
 * write method first checks that it is not called from a suspending transaction, then runs its
 * statement inside its own transaction. Both readers map every column of each row back into a
 * Post. One returns a Flow that re-queries when user_posts changes; the other returns a paging
 * factory that loads the same query in limit/offset pages.
 */
package com.camera.photoeditor.community.repository;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class UserPostDao_Impl implements UserPostDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Post> __insertionAdapterOfPost;

  private final SharedSQLiteStatement __preparedStmtOfDeletePosts;

  private final SharedSQLiteStatement __preparedStmtOfClearUserPosts;

  public UserPostDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds a Post's seven fields to the placeholders in column order. A row that clashes on a
    // unique or primary key is replaced rather than rejected.
    this.__insertionAdapterOfPost = new EntityInsertionAdapter<Post>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_posts` (`id`,`originalUrl`,`retouchedUrl`,`likeCount`,`isPgc`,`isNew`,`likeRate`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Post value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getOriginalUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOriginalUrl());
        }
        if (value.getRetouchedUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRetouchedUrl());
        }
        stmt.bindLong(4, value.getLikeCount());
        // Booleans are stored as integers, true as 1 and false as 0, and both readers turn any
        // nonzero value back into true.
        final int _tmp;
        _tmp = value.isPgc() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isNew() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        // Stored with bindDouble but read back with getFloat, so likeRate returns at float
        // precision.
        stmt.bindDouble(7, value.getLikeRate());
      }
    };
    // One compiled statement is reused across calls; callers acquire it and must release it
    // afterwards so the next call can reuse it.
    this.__preparedStmtOfDeletePosts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from user_posts where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearUserPosts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_posts";
        return _query;
      }
    };
  }

  @Override
  public void insertPosts(Post... post) {
    // All posts passed in one call share a single transaction. If any insert throws,
    // endTransaction runs without setTransactionSuccessful and the whole batch rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPost.insert(post);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePosts(String element) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePosts.acquire();
    // Placeholder positions start at 1. A null id binds NULL, and since "id = NULL" is never true
    // in SQL, no row is deleted.
    int _argIndex = 1;
    if (element == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, element);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement is handed back even when the delete throws.
      __preparedStmtOfDeletePosts.release(_stmt);
    }
  }

  @Override
  public void clearUserPosts() {
    __db.assertNotSuspendingTransaction();
    // Removes every row of user_posts in one statement and one transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUserPosts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUserPosts.release(_stmt);
    }
  }

  @Override
  public Flow<List<Post>> loadAllPosts() {
    final String _sql = "select * from user_posts";
    // Takes zero bound arguments. The same query object serves every run of the flow and is
    // released only when the callable is garbage collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow runs the callable once on collection and again each time Room reports user_posts as
    // changed. The false flag means the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"user_posts"}, new Callable<List<Post>>() {
      @Override
      public List<Post> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, and a lookup throws if its column
          // is missing, so the loop can read by index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOriginalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "originalUrl");
          final int _cursorIndexOfRetouchedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "retouchedUrl");
          final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
          final int _cursorIndexOfIsPgc = CursorUtil.getColumnIndexOrThrow(_cursor, "isPgc");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
          final int _cursorIndexOfLikeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "likeRate");
          // Sized to the row count so the list does not regrow while it fills.
          final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Post _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpOriginalUrl;
            if (_cursor.isNull(_cursorIndexOfOriginalUrl)) {
              _tmpOriginalUrl = null;
            } else {
              _tmpOriginalUrl = _cursor.getString(_cursorIndexOfOriginalUrl);
            }
            final String _tmpRetouchedUrl;
            if (_cursor.isNull(_cursorIndexOfRetouchedUrl)) {
              _tmpRetouchedUrl = null;
            } else {
              _tmpRetouchedUrl = _cursor.getString(_cursorIndexOfRetouchedUrl);
            }
            final int _tmpLikeCount;
            _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
            final boolean _tmpIsPgc;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPgc);
            // Any nonzero stored value reads as true: 2 gives true, 0 gives false.
            _tmpIsPgc = _tmp != 0;
            final boolean _tmpIsNew;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsNew);
            _tmpIsNew = _tmp_1 != 0;
            final float _tmpLikeRate;
            _tmpLikeRate = _cursor.getFloat(_cursorIndexOfLikeRate);
            _item = new Post(_tmpId,_tmpOriginalUrl,_tmpRetouchedUrl,_tmpLikeCount,_tmpIsPgc,_tmpIsNew,_tmpLikeRate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a lookup or the Post constructor throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, Post> allPosts() {
    final String _sql = "select * from user_posts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Every data source this factory creates shares the one query object built above.
    return new DataSource.Factory<Integer, Post>() {
      @Override
      public LimitOffsetDataSource<Post> create() {
        // The data source pages the query with LIMIT and OFFSET and invalidates itself when
        // user_posts changes. convertRows only turns one page's cursor into Posts, using the same
        // column mapping as loadAllPosts.
        return new LimitOffsetDataSource<Post>(__db, _statement, false, "user_posts") {
          @Override
          protected List<Post> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfOriginalUrl = CursorUtil.getColumnIndexOrThrow(cursor, "originalUrl");
            final int _cursorIndexOfRetouchedUrl = CursorUtil.getColumnIndexOrThrow(cursor, "retouchedUrl");
            final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(cursor, "likeCount");
            final int _cursorIndexOfIsPgc = CursorUtil.getColumnIndexOrThrow(cursor, "isPgc");
            final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(cursor, "isNew");
            final int _cursorIndexOfLikeRate = CursorUtil.getColumnIndexOrThrow(cursor, "likeRate");
            final List<Post> _result = new ArrayList<Post>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Post _item;
              final String _tmpId;
              if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = cursor.getString(_cursorIndexOfId);
              }
              final String _tmpOriginalUrl;
              if (cursor.isNull(_cursorIndexOfOriginalUrl)) {
                _tmpOriginalUrl = null;
              } else {
                _tmpOriginalUrl = cursor.getString(_cursorIndexOfOriginalUrl);
              }
              final String _tmpRetouchedUrl;
              if (cursor.isNull(_cursorIndexOfRetouchedUrl)) {
                _tmpRetouchedUrl = null;
              } else {
                _tmpRetouchedUrl = cursor.getString(_cursorIndexOfRetouchedUrl);
              }
              final int _tmpLikeCount;
              _tmpLikeCount = cursor.getInt(_cursorIndexOfLikeCount);
              final boolean _tmpIsPgc;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsPgc);
              _tmpIsPgc = _tmp != 0;
              final boolean _tmpIsNew;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsNew);
              _tmpIsNew = _tmp_1 != 0;
              final float _tmpLikeRate;
              _tmpLikeRate = cursor.getFloat(_cursorIndexOfLikeRate);
              _item = new Post(_tmpId,_tmpOriginalUrl,_tmpRetouchedUrl,_tmpLikeCount,_tmpIsPgc,_tmpIsNew,_tmpLikeRate);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }
}
