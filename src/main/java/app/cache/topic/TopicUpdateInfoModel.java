/*
 * Stores one TopicUpdateInfo row per topic in a SQLite table keyed by topic id, with an inherited
 * in-memory cache kept in front of it. Writes update the cache and then replace rows inside a
 * transaction. Deletes evict cache entries and then remove rows through archiveTopics. Reads check
 * the cache first and fall back to a query whose rows are cached as they are read. SQLite
 * exceptions caught here are reported through AssertionHelper.fail rather than rethrown, and the
 * method then continues or returns what it has.
 */
package app.cache.topic;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.vallara.autopilot.annotation.Database;

import app.autopilot.util.AssertionHelper;
import app.autopilot.util.Logger;
import app.common.CommonUtils;
import app.config.TrackType;
import u0.a.h.i.database.DbHelperManager;
import u0.a.h.i.database.TableSchema;
import app.service.ServiceModule;

/**
 * The schema callbacks create and upgrade are run against the helper that getDatabaseHelper
 * obtains, using this instance as the schema.
 */
@Database(dbPrefix = TrackType.Config)
public final class TopicUpdateInfoModel extends ServiceModule implements TableSchema {

    private static final String TABLE_NAME = "TOPIC_UPDATE_INFO";

    @Override
    public void create(SQLiteDatabase db) {
        try {
            // On a fresh table IS_DEFAULT defaults to 1, while the version-1 upgrade adds the same
            // column with default 0.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (TOPIC_ID TEXT PRIMARY KEY, "
                    + "CASE_ID TEXT NOT NULL, "
                    + "LAST_FETCH_SUCCESS_TIME LONG DEFAULT 0, "
                    + "IS_DEFAULT INTEGER NOT NULL DEFAULT 1)");

        } catch (SQLiteException e) {
            // The same SQL text is rebuilt here only so that it can be included in the failure
            // report.
            String sqlStr = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (TOPIC_ID TEXT PRIMARY KEY, "
                    + "CASE_ID TEXT NOT NULL, "
                    + "LAST_FETCH_SUCCESS_TIME LONG DEFAULT 0, "
                    + "IS_DEFAULT INTEGER NOT NULL DEFAULT 1)";
            AssertionHelper.fail(context, new StringBuilder("onCreate err:").append(e.getMessage()).append("\nsqlStr = ").append(sqlStr)
                    .toString(),null);
        }

    }

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an old version of 1 is migrated; any other old version is logged and nothing else
        // happens.
        Logger.println(Log.DEBUG, "TopicUpdateInfoModelImp", "try to upgrade db from oldVersion:" + oldVersion + " to newVersion:"
                + newVersion);
        if (oldVersion == 1) {
            // Existing rows first get IS_DEFAULT 0; the UPDATE below then sets it to 1 where
            // CASE_ID is empty. For example, a row with case "abc" ends at 0 and a row with case
            // '' ends at 1.
            String sql11 = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN IS_DEFAULT INTEGER NOT NULL DEFAULT 0";
            try {
                db.execSQL(sql11);
            } catch (SQLException e) {
                AssertionHelper.fail(context, new StringBuilder("TopicUpdateInfoModelImp onUpgrade err:").append(e.getMessage())
                        .append("\nsql11").append(" = ").append(sql11).toString(),null);
            }

            String sql12 = "UPDATE " + TABLE_NAME + " SET IS_DEFAULT = 1 " + "WHERE CASE_ID = ''";
            // Each step has its own catch, so a failed ALTER is reported and the UPDATE is still
            // attempted.
            try {
                db.execSQL(sql12);
            } catch (SQLException e) {
                AssertionHelper.fail(context, new StringBuilder("TopicUpdateInfoModelImp onUpgrade err:").append(e.getMessage())
                        .append("\nsql12").append(" = ").append(sql12).toString(),null);
            }

            Logger.println(Log.DEBUG, "TopicUpdateInfoModelImp", "upgrade to 2 succeed.");
        }
    }

    public void deleteTopicUpdateInfos(List<String> topicIds) {
        for (String topicId : topicIds) {
            // Cache entries are evicted before the database work, so they stay evicted even if the
            // delete fails. An empty list commits an empty transaction because archiveTopics
            // returns early.
            cache.remove(topicId);
        }
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getDatabaseHelper().getWritableDatabase();
            sqLiteDatabase.beginTransactionNonExclusive();
            archiveTopics(sqLiteDatabase, topicIds);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, new StringBuilder("TopicUpdateInfoModelImp deleteTopicUpdateInfos err:").append(e.getMessage())
                    .toString(),null);
        } finally {
            try {
                if (sqLiteDatabase != null) {
                    // endTransaction commits only if setTransactionSuccessful was reached and
                    // otherwise rolls back; any exception it throws is swallowed.
                    sqLiteDatabase.endTransaction();
                }
            } catch (Exception ex) {
                // ignored
            }

        }

    }

    public void updateTopicUpdateInfos(List<TopicUpdateInfo> infos) {
        // A null or empty list returns before touching the cache or the database.
        if (CommonUtils.isEmpty2(infos))
            return;
        for (TopicUpdateInfo info : infos) {
            if (info == null)
                continue;

            // The cache is filled before the write, so readers see the new values even if the
            // database write fails.
            putCache(info.topicId, info);
        }

        SQLiteStatement statement = null;
        SQLiteDatabase database = null;
        try {
            database = getDatabaseHelper().getWritableDatabase();
            database.beginTransactionNonExclusive();
            // REPLACE on the TOPIC_ID primary key overwrites an existing row for the topic. If a
            // list holds the same topic twice, the later entry wins in both the table and the
            // cache.
            final String sqlStr = "REPLACE INTO " + " " + TABLE_NAME + "(TOPIC_ID, CASE_ID, LAST_FETCH_SUCCESS_TIME, IS_DEFAULT) VALUES (?, " +
                    "?, ?, ?)";
            statement = database.compileStatement(sqlStr);

            for (TopicUpdateInfo info : infos) {
                if (info == null)
                    continue;

                // A failure on one row is reported and the loop moves on, so the remaining rows
                // are still written in the same transaction.
                try {
                    statement.bindString(1, info.topicId);
                    statement.bindString(2, info.caseId);
                    statement.bindLong(3, info.lastFetchSuccessTime);
                    // The boolean is stored as 1 or 0, and readTopicUpdateInfo maps any value
                    // above 0 back to true.
                    statement.bindLong(4, info.isDefault ? 1 : 0);
                    statement.execute();
                    // Clearing the bindings lets the one compiled statement be reused cleanly for
                    // the next row.
                    statement.clearBindings();
                } catch (SQLiteException e) {
                    AssertionHelper.fail(context, new StringBuilder("TopicUpdateInfoModelImp updateTopicUpdateInfos err:").append(e.getMessage())
                            .append("\ntopicId").append(" =").append(info.topicId)
                            .append("\nsqlStr").append(" = ").append(sqlStr)
                            .toString(),null);
                }

                putCache(info.topicId, info);
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, new StringBuilder("TopicUpdateInfoModelImp updateTopicUpdateInfos err:").append(e.getMessage())
                    .toString(),null);
        } finally {
            // The statement is closed before the transaction ends.
            if (statement != null) {
                statement.close();
            }
            try {
                if (database != null) {
                    database.endTransaction();
                }
            } catch (Exception ex) {
                // ignored
            }

        }

    }

    public final SQLiteOpenHelper getDatabaseHelper(){
        // context, account and cache are not declared in this class, so they come from inherited
        // members.
        return DbHelperManager.SingletonHolder.instance.getHelper(context, this, account);
    }
    /**
     * The caller owns the transaction, and this method leaves the cache alone. Each id becomes a
     * quoted literal: ids [a, b'c] give 'a','b''c'. A null id turns into the text "null" through
     * String.valueOf.
     */
    public final void archiveTopics(SQLiteDatabase db,List<String> topicIds) {

        if (CommonUtils.isEmpty2(topicIds)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (String id : topicIds) {
            // quotes are doubled so an id cannot break out of the SQL literal
            builder.append("'").append(String.valueOf(id).replace("'", "''")).append("'").append(",");
        }
        // Removes the trailing comma left by the loop; the empty-list check above guarantees there
        // is one.
        builder.deleteCharAt(builder.length() - 1);
        String sql = "DELETE FROM " + TABLE_NAME + " WHERE " + "TOPIC_ID" + " IN(" + builder.toString() + ")";

        SQLiteStatement statement = null;

        try {
            statement = db.compileStatement(sql);
            statement.executeUpdateDelete();
        } catch (SQLiteException ex) {
            AssertionHelper.fail(context, "TopicUpdateInfoModelImp archiveTopics err:" + ex.getMessage() + "\nsqlStr = " + sql,null);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * The cursor must already be on a row. Column lookup by name relies on the SELECT * in
     * queryTopicUpdateInfos, and null text columns become empty strings.
     */
    public final TopicUpdateInfo readTopicUpdateInfo(Cursor cursor) {
        String topicId = cursor.getString(cursor.getColumnIndex("TOPIC_ID"));
        topicId = topicId == null ? "" : topicId;
        String caseId = cursor.getString(cursor.getColumnIndex("CASE_ID"));
        caseId = caseId == null ? "" : caseId;
        long lastFetchSuccessTime = cursor.getLong(cursor.getColumnIndex("LAST_FETCH_SUCCESS_TIME"));
        boolean isDefault = cursor.getInt(cursor.getColumnIndex("IS_DEFAULT")) > 0;
        return new TopicUpdateInfo(topicId, caseId, lastFetchSuccessTime, isDefault);
    }

    public @Nullable TopicUpdateInfo getTopicUpdateInfo(String topicId) {
        // A null or empty id returns null without touching the cache or the database.
        if (TextUtils.isEmpty(topicId))
            return null;
        List<String> topicIds = Collections.singletonList(topicId);
        List<TopicUpdateInfo> infos = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        // With a single id, exactly one branch runs: a cache hit fills infos, or a miss fills
        // builder. For example, an uncached "t1" produces WHERE TOPIC_ID IN ('t1').
        for (String id : topicIds) {
            TopicUpdateInfo cached = (TopicUpdateInfo) cache.get(id);
            if (cached != null) {
                infos.add(cached);
            } else {
                // quotes are doubled so an id cannot break out of the SQL literal
                builder.append("'").append(String.valueOf(id).replace("'", "''")).append("'").append(",");
            }
        }

        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
            String where = "WHERE TOPIC_ID IN (" + builder.toString() + ")";
            // Replacing infos loses nothing, because with one id this branch only runs after a
            // cache miss.
            infos = queryTopicUpdateInfos(where);
        }

        // Returns null when the topic is neither cached nor present in the table.
        if (infos.size() > 0) {
            return infos.get(0);
        }
        return null;
    }

    /**
     * where is appended verbatim after the table name, so callers must quote any values
     * themselves, and an empty string selects every row. Every row read is also put into the
     * cache.
     */
    public final List<TopicUpdateInfo> queryTopicUpdateInfos(String where) {
        List<TopicUpdateInfo> infos = new ArrayList<>();
        String sqlStr = "SELECT * FROM " + TABLE_NAME + " " + where;
        Cursor cursor = null;
        try {
            cursor = getDatabaseHelper().getReadableDatabase().rawQuery(sqlStr, null);
            while (cursor.moveToNext()) {
                TopicUpdateInfo info = readTopicUpdateInfo(cursor);
                infos.add(info);
                putCache(info.topicId,info);
            }
        } catch (SQLiteException e) {
            // If the query fails partway, the rows read before the error are still returned and
            // cached, and the result can be an empty list.
            AssertionHelper.fail(context, "TopicUpdateInfoModelImp getTopicUpdateInfos err:" + e.getMessage() + "\nsqlStr = " + sqlStr,null);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return infos;
    }
}
