/*
 * Stores and reads community posts in two SQLite tables through Room: all_posts holds UserPost
 * rows and PostRecord holds per-post viewed and liked counters together with report markers.
 * Inserts go through two insertion adapters. Fixed deletes use statements compiled once and
 * reused, while the id-list updates build their SQL on each call. Every write runs in its own
 * transaction on the shared RoomDatabase. Reads either copy ids straight from a cursor or return a
 * paging factory that rebuilds UserPost objects and decodes their tags from JSON with Gson, and
 * the two combined methods wrap the interface's default bodies in a single transaction.
 */
package com.camera.photoeditor.community.repository;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.data.local.db.converter.StringListConvert;
import app.data.types.StringListTypeToken;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AllPostDao_Impl implements AllPostDao {
  // Every statement, transaction and paging source in this class runs against this one database.
  private final RoomDatabase __db;

  // Writes UserPost rows; the column order in its INSERT must match the bind indexes 1 to 13
  // below, or values land in the wrong columns.
  private final EntityInsertionAdapter<UserPost> __insertionAdapterOfUserPost;

  // Writes PostRecord rows; its five bind indexes follow the column list in the INSERT.
  private final EntityInsertionAdapter<PostRecord> __insertionAdapterOfPostRecord;

  // These shared delete statements are compiled once and lent out by acquire; each method gives
  // its statement back with release in finally so later calls can reuse the compiled form.
  private final SharedSQLiteStatement __preparedStmtOfClearAllPosts;

  private final StringListConvert __stringListConvert = new StringListConvert();

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserPost;

  private final SharedSQLiteStatement __preparedStmtOfClearAllPostRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeletePreDayPost;

  private final SharedSQLiteStatement __preparedStmtOfDeletePreDayPostRecord;

  public AllPostDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserPost = new EntityInsertionAdapter<UserPost>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that clashes with a stored one on a unique or primary key is
        // skipped and the stored row, including its skipOrLike value, stays unchanged.
        return "INSERT OR IGNORE INTO `all_posts` (`id`,`userName`,`userID`,`userPortrait`,`originalUrl`,`retouchedUrl`,`likeCount`,`isPgc`,`isNew`,`likeRate`,`tags`,`skipOrLike`,`userPostSendTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPost value) {
        // Each nullable text field picks bindNull or bindString, so a null Java value is stored as
        // SQL NULL; the same choice repeats for every string column.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        if (value.getUserID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserID());
        }
        if (value.getUserPortrait() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserPortrait());
        }
        if (value.getOriginalUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOriginalUrl());
        }
        if (value.getRetouchedUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRetouchedUrl());
        }
        stmt.bindLong(7, value.getLikeCount());
        final int _tmp;
        // Booleans are stored as 0 or 1, and the paging reader turns any non-zero value back into
        // true.
        _tmp = value.isPgc() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isNew() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        // The float likeRate is widened to double for binding and is read back with getFloat.
        stmt.bindDouble(10, value.getLikeRate());
        final List<String> _tmp_2 = value.getTags();
        // The tag list is kept as a single JSON array string; for example, tags a and b become
        // ["a","b"], which getUnViewPost decodes back into a list.
        final String _tmp_3 = new Gson().toJson(_tmp_2);
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_3);
        }
        stmt.bindLong(12, value.getSkipOrLike());
        stmt.bindLong(13, value.getUserPostSendTime());
      }
    };
    this.__insertionAdapterOfPostRecord = new EntityInsertionAdapter<PostRecord>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a record that clashes with a stored key replaces it whole, so the
        // viewed, liked and both report columns all take the new values.
        return "INSERT OR REPLACE INTO `PostRecord` (`postId`,`viewed`,`liked`,`reportView`,`reportLike`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostRecord value) {
        if (value.getPostId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPostId());
        }
        stmt.bindLong(2, value.getViewed());
        stmt.bindLong(3, value.getLiked());
        stmt.bindLong(4, value.getReportView());
        stmt.bindLong(5, value.getReportLike());
      }
    };
    this.__preparedStmtOfClearAllPosts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM all_posts";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUserPost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from all_posts where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllPostRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM postrecord";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePreDayPost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from all_posts";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePreDayPostRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only records whose view and like have both been reported are removed; a record still
        // waiting for either report stays.
        final String _query = "delete from postrecord where reportView =1 and reportLike=1";
        return _query;
      }
    };
  }

  // Runs the interface's default body inside one transaction, so its deletions commit together, or
  // none do if it throws.
  @Override
  public void clearAllPostAndRecord() {
    __db.beginTransaction();
    try {
      AllPostDao.DefaultImpls.clearAllPostAndRecord(AllPostDao_Impl.this);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAllPostRecord() {
    // Room's guard that rejects this blocking call while a suspending transaction is active on the
    // database.
    __db.assertNotSuspendingTransaction();
    // Release happens in finally after endTransaction, so the shared statement is given back even
    // when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllPostRecord.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAllPostRecord.release(_stmt);
    }
  }

  @Override
  public void clearAllPosts() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllPosts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAllPosts.release(_stmt);
    }
  }

  @Override
  public void deletePreDayPost() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePreDayPost.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePreDayPost.release(_stmt);
    }
  }

  // As with clearAllPostAndRecord, the default body's steps share one transaction and commit or
  // roll back together.
  @Override
  public void deletePreDayPostAndRecord() {
    __db.beginTransaction();
    try {
      AllPostDao.DefaultImpls.deletePreDayPostAndRecord(AllPostDao_Impl.this);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePreDayPostRecord() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePreDayPostRecord.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePreDayPostRecord.release(_stmt);
    }
  }

  @Override
  public void deleteUserPost(final String postId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserPost.acquire();
    // The query has a single placeholder; a null postId binds NULL, and id = NULL is never true in
    // SQL, so nothing is deleted.
    int _argIndex = 1;
    if (postId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, postId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUserPost.release(_stmt);
    }
  }

  // Builds a paging factory over posts whose skipOrLike is 0, ordered newest userPostSendTime
  // first.
  @Override
  public DataSource.Factory<Integer, UserPost> getUnViewPost() {
    final String _sql = "SELECT * FROM all_posts where skipOrLike = 0 order by userPostSendTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, UserPost>() {
      @Override
      public LimitOffsetDataSource<UserPost> create() {
        // LimitOffsetDataSource loads pages by adding LIMIT and OFFSET to the query and watches
        // all_posts, so a write to that table invalidates the source and paging reloads; false
        // means the count and loads do not run in a transaction.
        return new LimitOffsetDataSource<UserPost>(__db, _statement, false, "all_posts") {
          @Override
          public List<UserPost> convertRows(Cursor cursor) {
            // Column indexes are looked up by name once per page instead of per row; a missing
            // column throws rather than reading the wrong one.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(cursor, "userName");
            final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(cursor, "userID");
            final int _cursorIndexOfUserPortrait = CursorUtil.getColumnIndexOrThrow(cursor, "userPortrait");
            final int _cursorIndexOfOriginalUrl = CursorUtil.getColumnIndexOrThrow(cursor, "originalUrl");
            final int _cursorIndexOfRetouchedUrl = CursorUtil.getColumnIndexOrThrow(cursor, "retouchedUrl");
            final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(cursor, "likeCount");
            final int _cursorIndexOfIsPgc = CursorUtil.getColumnIndexOrThrow(cursor, "isPgc");
            final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(cursor, "isNew");
            final int _cursorIndexOfLikeRate = CursorUtil.getColumnIndexOrThrow(cursor, "likeRate");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            final int _cursorIndexOfSkipOrLike = CursorUtil.getColumnIndexOrThrow(cursor, "skipOrLike");
            final int _cursorIndexOfUserPostSendTime = CursorUtil.getColumnIndexOrThrow(cursor, "userPostSendTime");
            // Sized to the rows in this page, so the list does not grow while rows are added.
            final List<UserPost> _result = new ArrayList<UserPost>(cursor.getCount());
            while(cursor.moveToNext()) {
              final UserPost _item;
              final String _tmpId;
              _tmpId = cursor.getString(_cursorIndexOfId);
              final String _tmpUserName;
              _tmpUserName = cursor.getString(_cursorIndexOfUserName);
              final String _tmpUserID;
              _tmpUserID = cursor.getString(_cursorIndexOfUserID);
              final String _tmpUserPortrait;
              _tmpUserPortrait = cursor.getString(_cursorIndexOfUserPortrait);
              final String _tmpOriginalUrl;
              _tmpOriginalUrl = cursor.getString(_cursorIndexOfOriginalUrl);
              final String _tmpRetouchedUrl;
              _tmpRetouchedUrl = cursor.getString(_cursorIndexOfRetouchedUrl);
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
              final List<String> _tmpTags;
              final String _tmp_2;
              _tmp_2 = cursor.getString(_cursorIndexOfTags);
              // Gson decodes the JSON array into List<String> with the token's type; a NULL tags
              // cell gives a null list.
              final Type type = new StringListTypeToken().getType();
              _tmpTags = new Gson().fromJson(_tmp_2, type);
              final int _tmpSkipOrLike;
              _tmpSkipOrLike = cursor.getInt(_cursorIndexOfSkipOrLike);
              final long _tmpUserPostSendTime;
              _tmpUserPostSendTime = cursor.getLong(_cursorIndexOfUserPostSendTime);
              // The arguments must follow UserPost's constructor order exactly, because swapping
              // two of the String fields would still compile.
              _item = new UserPost(_tmpId,_tmpUserName,_tmpUserID,_tmpUserPortrait,_tmpOriginalUrl,_tmpRetouchedUrl,_tmpLikeCount,_tmpIsPgc,_tmpIsNew,_tmpLikeRate,_tmpTags,_tmpSkipOrLike,_tmpUserPostSendTime);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  // All records in the array are inserted in one transaction, so if one insert throws, none of
  // them is kept.
  @Override
  public void insertPostRecord(final PostRecord... postRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPostRecord.insert(postRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All posts are written in one transaction; rows that clash with stored keys are skipped under
  // OR IGNORE, and the others are inserted.
  @Override
  public void insertPosts(final UserPost... post) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserPost.insert(post);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markLikeReport(final String... postIds) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built per call because the IN list grows with the id count; three ids give "where
    // postId in (?,?,?)", bound at indexes 1 to 3 in array order.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update postrecord set reportLike = 1 ");
    _stringBuilder.append(" where postId in (");
    final int _inputSize = postIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // This statement is compiled fresh on each call instead of shared, since its text depends on
    // how many ids there are.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : postIds) {
      if (_item == null) {
        // A null id binds NULL, which never equals a stored postId, so it matches no record.
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markPostLike(final int skipOrLike, final String... postIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update all_posts set skipOrLike = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" where id in (");
    final int _inputSize = postIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // skipOrLike takes placeholder 1, so the ids start at 2; markPostLike(1, "a", "b") runs "set
    // skipOrLike = ? where id in (?,?)" with 1, "a" and "b".
    _stmt.bindLong(_argIndex, skipOrLike);
    _argIndex = 2;
    for (String _item : postIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same steps as markLikeReport, but sets reportView for the listed records.
  @Override
  public void markViewReport(final String... postIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update postrecord set reportView = 1");
    _stringBuilder.append(" where postId in (");
    final int _inputSize = postIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : postIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> queryAllUnReportLikedPostsIds() {
    // Returns ids of liked records whose like has not yet been reported; once markLikeReport sets
    // reportLike to 1, they drop out of this result.
    final String _sql = "select postId from postrecord where reportLike=0 and liked=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Only one column is selected, so each id is read from index 0; the cursor is closed and the
    // query released in finally even if reading throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> queryAllUnReportViewedPostsIds() {
    // Returns ids of viewed records with reportView still 0; markViewReport removes them from
    // later results.
    final String _sql = "select postId from postrecord where reportView=0 and viewed=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
