/*
 * Keeps app event metadata in a SQLite table and an in-memory cache. On a config change the cache
 * is cleared and refilled from config.sessions, then the table is emptied and rewritten inside one
 * transaction. Each row stores its topics as a JSON object under KEY_TOPICS. Lookups try the cache
 * first, then a single-row query whose result is cached. Events flagged as other-app events are
 * hidden by returning null. readEventMeta and topicsToJson convert between the stored JSON text
 * and the topic list.
 */
package app.eventmeta.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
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

import app.config.ProcessMode;
import app.config.TrackType;
import app.topic.JsonUtils;
import u0.a.h.i.database.DbHelperManager;
import u0.a.h.i.database.TableSchema;
import app.config.update.ConfigListener;
import config.RemoteConfig;
import app.autopilot.util.AssertionHelper;
import app.autopilot.util.Logger;
import app.common.CommonUtils;

@Database(dbPrefix = TrackType.Config)
@Model(scope = ProcessMode.SHARED)
public final class EventMetaModelImpl extends EventMetaModelBase implements ConfigListener, TableSchema {

    /**
     * Builds the table with the event name as primary key; IF NOT EXISTS makes repeated calls
     * harmless, and a failure is reported through AssertionHelper instead of being thrown.
     */
    @Override
    public void create(SQLiteDatabase db) {
        String sqlStr = "CREATE TABLE IF NOT EXISTS "
                + Columns.TABLE_NAME + " ("
                + Columns.APP_EVENT_NAME + " TEXT PRIMARY KEY, "
                + Columns.RELATED_TOPICS + " TEXT NOT NULL, "
                + Columns.IS_OTHER_APP_EVENT + " INTEGER DEFAULT 0)";

        try {
            db.execSQL(sqlStr);
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "AppEventMetaModelImpl onCreate err:" + e.getMessage() + "\nsqlStr = " + sqlStr, null);
        }

    }

    @Override
    public void upgrade(SQLiteDatabase db, int fromVersion, int toVersion) {

    }

    @Override
    public void onConfigChanged(RemoteConfig config) {
        List<EventMeta> eventMetas = config.sessions;
        // When isEmpty2 reports the session list empty, both the cache and the table keep their
        // previous contents.
        if (CommonUtils.isEmpty2(eventMetas)) {
            return;
        }

        // The cache is rebuilt before the database write. If a statement fails and the write rolls
        // back, the cache holds the new config while the table keeps the old rows.
        this.cache.evictAll();
        // Cache entries are keyed by event name, the same key the table uses as its primary key.
        for (EventMeta eventMeta : eventMetas) {
            putCache(eventMeta.name, eventMeta);
        }

        SQLiteDatabase db = null;
        String sqlStr = "INSERT INTO " + Columns.TABLE_NAME + "(" + Columns.APP_EVENT_NAME + ", "+ Columns.RELATED_TOPICS + ", " + Columns.IS_OTHER_APP_EVENT + ") VALUES (?, ?, ?)";
        SQLiteStatement stmt = null;
        try {
            db = DbHelperManager.SingletonHolder.instance.getHelper(context, this, account).getWritableDatabase();
            db.beginTransactionNonExclusive();
            // Old rows are removed inside the same transaction, so a committed write leaves only
            // the new config in the table.
            db.execSQL("DELETE FROM " + Columns.TABLE_NAME);
            stmt = db.compileStatement(sqlStr);

            for (EventMeta eventMeta : eventMetas) {
                // A failing row is logged and skipped while the remaining rows are still inserted.
                // For example, a second session with an already inserted name violates the primary
                // key, which throws a SQLiteException subclass, so only the first row is kept.
                try {
                    stmt.bindString(1, eventMeta.name);
                    // Topics ["a", "b"] are stored as the text {"KEY_TOPICS":["a","b"]}.
                    JsonObject topics = topicsToJson(eventMeta.topics);
                    stmt.bindString(2, topics.toString());
                    stmt.bindLong(3, eventMeta.isOtherAppEvent ? 1 : 0);
                    stmt.executeInsert();
                    // Clears the bindings so that no value from this row carries over into the
                    // next insert.
                    stmt.clearBindings();
                } catch (SQLiteException e) {
                    Logger.println(6, "AppEventMetaModelImpl", "onConfigUpdate err:" + e.getMessage() + "\neventName =" + eventMeta.name + "\nsqlStr = " + sqlStr);
                }
            }

            // Reached only when no outer exception was thrown; otherwise endTransaction rolls back
            // the delete and all inserts.
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "AppEventMetaModelImpl onConfigUpdate err:" + e.getMessage(), null);
        } finally {
            if (stmt != null) {
                stmt.close();
            }

            // db is assigned before beginTransaction, so endTransaction may run with no open
            // transaction. A failed commit is reported and the cache is cleared so lookups read
            // the stored rows again; other exceptions are swallowed so they cannot replace the
            // original one.
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (SQLiteException e) {
                    this.cache.evictAll();
                    AssertionHelper.fail(context, "AppEventMetaModelImpl onConfigUpdate commit err:" + e.getMessage(), null);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public @Nullable EventMeta getAppEventMeta(String appEventName) {
        // A null or empty name returns at once, with no cache or database access and no assertion
        // report.
        if (TextUtils.isEmpty(appEventName)) {
            return null;
        }

        EventMeta eventMeta = (EventMeta) this.cache.get(appEventName);
        if (eventMeta != null) {
            // Cached other-app events also yield null, the same result as an unknown name but
            // without the not-found report.
            if (eventMeta.isOtherAppEvent) {
                return null;
            }
            return eventMeta;
        }

        Cursor cursor = null;
        String sqlStr = "SELECT * FROM " + Columns.TABLE_NAME + " WHERE " + Columns.APP_EVENT_NAME + " = ?";
        try {
            SQLiteDatabase db = DbHelperManager.SingletonHolder.instance.getHelper(context, this, account).getReadableDatabase();
            cursor = db.rawQuery(sqlStr, new String[]{appEventName});
            // Stops after the first row; the name is the primary key, so at most one row can
            // match.
            while (cursor.moveToNext()) {
                eventMeta = readEventMeta(cursor);
                break;
            }
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "AppEventMetaModelImpl getAppEventMeta err:" + e.getMessage() + "\nsqlStr = " + sqlStr, null);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // A name found neither in the cache nor in the table is reported and nothing is cached, so
        // each later call queries the database again.
        if (eventMeta == null) {
            AssertionHelper.fail(context, "logAppEvent error: app event '" + appEventName + "' is not found.", null);
            return null;
        }

        // The result is cached before the other-app check, so later lookups of an other-app event
        // also skip the database.
        putCache(appEventName, eventMeta);

        if (eventMeta.isOtherAppEvent) {
            return null;
        }

        return eventMeta;
    }

    /**
     * Columns are found by name, so the column order of SELECT * does not matter; a null name or
     * null topics text becomes an empty string.
     */
    public final EventMeta readEventMeta(Cursor cursor) {
        String eventName = cursor.getString(cursor.getColumnIndex(Columns.APP_EVENT_NAME));
        if (eventName == null) {
            eventName = "";
        }

        String topicJsonStr = cursor.getString(cursor.getColumnIndex(Columns.RELATED_TOPICS));
        if (topicJsonStr == null) {
            topicJsonStr = "";
        }

        JsonObject topicJson = JsonUtils.parseObject(topicJsonStr);

        ArrayList<String> topics = new ArrayList<>();
        JsonArray topicsArray = JsonUtils.getJsonArray(topicJson, Columns.KEY_TOPICS);
        // When getJsonArray returns null, the topic list stays empty rather than failing.
        if (topicsArray != null) {
            for (JsonElement element : topicsArray) {
                topics.add(JsonUtils.asString(element));
            }
        }

        int isOtherAppEventInt = cursor.getInt(cursor.getColumnIndex(Columns.IS_OTHER_APP_EVENT));
        // Any nonzero value counts as true; rows inserted without this column get the default 0.
        boolean isOtherAppEvent = (isOtherAppEventInt != 0);

        return new EventMeta(eventName, topics, isOtherAppEvent);
    }

    /**
     * Produces the format that readEventMeta parses, with the list wrapped in an object under
     * KEY_TOPICS.
     */
    public final JsonObject topicsToJson(List<String> topics) {
        JsonObject object = new JsonObject();
        JsonArray array = new JsonArray();
        for (String topic : topics) {
            array.add(topic);
        }

        object.add(Columns.KEY_TOPICS, array);
        return object;
    }

    /**
     * KEY_TOPICS is a key inside the JSON text of RELATED_TOPICS, not a table column.
     */
    interface Columns {
        String TABLE_NAME = "APP_EVENT_META";

        String APP_EVENT_NAME = "APP_EVENT_NAME";
        String RELATED_TOPICS = "RELATED_TOPICS";
        String IS_OTHER_APP_EVENT = "IS_OTHER_APP_EVENT";

        String KEY_TOPICS = "KEY_TOPICS";
    }
}
