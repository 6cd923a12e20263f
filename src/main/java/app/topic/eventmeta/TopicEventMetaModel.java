/*
 * Persists each topic's key event names in a SQLite table keyed by topic id, with an in-memory
 * cache in front of it. A config change first deletes the rows and cache entries for the listed
 * tags, then writes the new event rules to both cache and table. Lookups check the cache, fall
 * back to a single-row query, and cache what they read. Event names are stored as a JSON object:
 * buildEventJson writes the KEY_EVENTS array and readMeta parses it back.
 */
package app.topic.eventmeta;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.vallara.autopilot.annotation.Database;
import net.vallara.autopilot.annotation.Model;

import app.common.CommonUtils;
import app.config.TrackType;
import app.topic.JsonUtils;
import u0.a.h.i.database.TableSchema;
import app.config.update.ConfigListener;
import config.RemoteConfig;
import app.autopilot.util.AssertionHelper;

@Model
@Database(dbPrefix = TrackType.Config)
public final class TopicEventMetaModel extends BaseTopicEventMetaModel implements TableSchema, ConfigListener {

    /**
     * Deleting before replacing means a topic listed both in tags and in eventRules ends up with
     * its new row and cache entry instead of being removed.
     */
    @Override
    public void onConfigChanged(RemoteConfig config) {
        archiveTopicEventMetas(config.tags);
        updateNewTopicEventMetas(config.eventRules);
    }

    @Override
    public @Nullable
    TopicEventMeta findMeta(String topicId) {
        // Empty or null ids return null without touching the cache or the database.
        if (TextUtils.isEmpty(topicId)) {
            return null;
        }
        TopicEventMeta meta = (TopicEventMeta) cache.get(topicId);
        if (meta != null) {
            return meta;
        }
        final String sqlStr = "SELECT * FROM " + TABLE_NAME + " WHERE TOPIC_ID = ?";
        SQLiteDatabase db;
        Cursor cursor = null;
        try {
            db = getHelper().getReadableDatabase();
            cursor = db.rawQuery(sqlStr, new String[]{topicId});
            if (cursor.moveToNext()) {
                meta = readMeta(cursor);
            }
        } catch (SQLiteException e) {
            // On a query error meta stays null, so null is what gets cached and returned.
            AssertionHelper.fail(context, "TopicEventMetaModelImpl getTopicEventMeta err:" + e.getMessage() + "\nsqlStr = " + sqlStr,null);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        putCache(topicId, meta);
        return meta;
    }

    @Override
    public void create(SQLiteDatabase db) {
        // Errors are reported instead of thrown, and IF NOT EXISTS lets the call succeed on an
        // existing table.
        try {
            db.execSQL(GET_CREATE_TABLE_SQL_STRING());
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "TopicEventMetaModelImpl onCreate err:" + e.getMessage() + "\nsqlStr = " + GET_CREATE_TABLE_SQL_STRING(),null);
        }
    }

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Builds the stored column value; for example, names a and b give {"KEY_EVENTS":["a","b"]},
     * which readMeta turns back into a two-item list.
     */
    public final JsonObject buildEventJson(List<String> names) {
        JsonObject json = new JsonObject();
        JsonArray array = new JsonArray();
        for (String name : names) {
            array.add(name);
        }
        json.add(KEY_EVENTS, array);
        return json;
    }

    public final TopicEventMeta readMeta(Cursor cursor) {
        final int topicIdColumn = cursor.getColumnIndex(KEY_TOPIC_ID);
        String topicId = cursor.getString(topicIdColumn);
        // Null columns become empty strings so a TopicEventMeta can still be built.
        if (topicId == null) {
            topicId = "";
        }

        final int eventsColumn = cursor.getColumnIndex(KEY_EVENT_NAMES);
        String events = cursor.getString(eventsColumn);
        if (events == null) {
            events = "";
        }

        JsonObject json = JsonUtils.parseObject(events);
        ArrayList<String> tmp = new ArrayList<>();
        JsonArray array = JsonUtils.getJsonArray(json, KEY_EVENTS);
        // A missing KEY_EVENTS array yields an empty event list, not null.
        if (array != null) {
            for (JsonElement elem : array) {
                tmp.add(JsonUtils.asString(elem));
            }
        }
        return new TopicEventMeta(topicId, tmp);
    }

    private void updateNewTopicEventMetas(List<TopicEventMeta> eventMetas) {
        if (CommonUtils.isEmpty2(eventMetas)) {
            return;
        }
        // The cache is updated before the database write, so lookups see the new metas even if the
        // write below fails.
        for (TopicEventMeta eventMeta : eventMetas) {
            putCache(eventMeta.topicId, eventMeta);
        }

        SQLiteDatabase database = null;
        SQLiteStatement statement = null;
        // REPLACE overwrites any row with the same TOPIC_ID primary key, so when a topic repeats
        // in the list, the last entry wins.
        final String sqlStr = "REPLACE INTO " + " " + TABLE_NAME + "(" + KEY_TOPIC_ID + ", " + KEY_EVENT_NAMES + ") VALUES (?, ?)";
        try {
            database = getHelper().getWritableDatabase();
            database.beginTransactionNonExclusive();
            statement = database.compileStatement(sqlStr);
            for (TopicEventMeta meta : eventMetas) {
                // A failing row is reported and skipped; the loop goes on and the other rows still
                // commit with the transaction.
                try {
                    statement.bindString(1, meta.topicId);
                    statement.bindString(2, buildEventJson(meta.eventNames).toString());
                    statement.execute();
                    statement.clearBindings();
                } catch (SQLiteException e) {
                    AssertionHelper.fail(context, "TopicEventMetaModelImpl updateNewTopicEventMetas err:" + e.getMessage()
                            + "\ntopicId =" + meta.topicId
                            + "\nsqlStr = " + sqlStr, null);
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "TopicEventMetaModelImpl updateNewTopicEventMetas err:" + e.getMessage(), null);
        } finally {
            if (statement != null) {
                statement.close();
            }
            // endTransaction runs only if a database was opened, and its errors are swallowed so
            // cleanup never throws out of this method.
            if (database != null) {
                try {
                    database.endTransaction();
                } catch (Exception e) {
                }
            }
        }
    }

    //Local methods

    public final SQLiteOpenHelper getHelper() {
        return u0.a.h.i.database.DbHelperManager.SingletonHolder.instance.getHelper(context, this, account);
    }

    private void archiveTopicEventMetas(List<String> tags) {
        if (CommonUtils.isEmpty2(tags)) {
            return;
        }
        // Each tag's cache entry is dropped and its value is escaped and quoted for the IN list;
        // String.valueOf turns a null tag into the text null.
        StringBuilder tmp = new StringBuilder();
        for (String tag : tags) {
            this.cache.remove(tag);
            tmp.append(DatabaseUtils.sqlEscapeString(String.valueOf(tag))).append(",");
        }

        // Removes the trailing comma, which the early return for an empty list guarantees is
        // there; tags a and b give IN('a','b').
        tmp.deleteCharAt(tmp.length() - 1);

        final String sqlStr = "DELETE FROM " + TABLE_NAME + " WHERE " + KEY_TOPIC_ID + " IN(" + tmp.toString() + ")";
        SQLiteStatement statement = null;
        try {
            statement = getHelper().getWritableDatabase().compileStatement(sqlStr);
            statement.executeUpdateDelete();
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "TopicEventMetaModelImpl archiveTopicEventMetas err:" + e.getMessage()
                    + "\nsqlStr = " + sqlStr, null);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }


    /**
     * Table and column names; KEY_EVENTS is the key inside the JSON stored in EVENT_NAMES, not a
     * column.
     */
    private static final String TABLE_NAME = "TOPIC_EVENT_META";
    //KV
    private static final String KEY_TOPIC_ID = "TOPIC_ID";
    private static final String KEY_EVENT_NAMES = "EVENT_NAMES";
    //JSON
    public static final String KEY_EVENTS = "KEY_EVENTS";

    /**
     * TOPIC_ID is the primary key that REPLACE INTO depends on, and EVENT_NAMES rejects null.
     */
    private String GET_CREATE_TABLE_SQL_STRING() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " (" + KEY_TOPIC_ID + " TEXT PRIMARY KEY, "
                + KEY_EVENT_NAMES + " TEXT NOT NULL"
                + ")";
    }

}
