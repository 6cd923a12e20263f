/*
 * Stores tracked events as JSON rows in one of two SQLite tables, picked by a boolean that selects
 * the objects table when true. matchesTopic trims the target table, inserts the serialized event
 * stamped with the current time and then notifies registered listeners. filterTopics reads rows
 * back oldest first and rebuilds AutopilotEventData, countTopics counts them, and setEnabled and
 * containsTopic delete all rows or chosen rows. Each operation fetches its SQLiteOpenHelper anew
 * through getDatabaseHelper, using the inherited context and account, and SQLException is caught
 * and passed to AssertionHelper.fail rather than thrown. create builds both tables for a new
 * database and upgrade brings older schemas to the same columns.
 */
package app.event.storage;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.vallara.autopilot.annotation.Database;
import net.vallara.autopilot.annotation.Model;

import app.config.TrackType;
import app.topic.JsonUtils;
import u0.a.h.i.database.DbHelperManager;
import u0.a.h.i.database.TableSchema;
import autopilot.event.data.AutopilotEventData;
import app.autopilot.util.AssertionHelper;
import app.autopilot.util.CommonUtils;
import app.autopilot.util.Logger;

/**
 * Model which processes events tracked by Autopilot
 */
@Database(dbPrefix = TrackType.Event)
@Model
public class EventModel extends TopicFilterBase implements TableSchema {

    /**
     * Table names are concatenated straight into SQL, so they must stay valid SQLite identifiers.
     */
    private final static String TABLE_EVENTS = "TABLE_EVENTS";
    /**
     * Trim threshold per table: once a table holds this many rows, deleteExcessEvents cuts it back
     * to MAX_KEEP_EVENTS - 300, which is 3000.
     */
    private final static long MAX_KEEP_EVENTS = 3300L;
    private static final String TABLE_OBJECTS_EVENTS = "TABLE_OBJECTS_EVENTS";

    /** Table column names */
    private final static String EVENT_ID = "EVENT_ID";
    private final static String EVENT_JSON = "EVENT_JSON";
    private final static String TIMESTAMP = "TIMESTAMP";
    private final static String NEED_TO_FIX = "NEED_TO_FIX";
    private final static String ACCOUNT_ID = "ACCOUNT_ID";

    /**
     * Evaluates to "EVENT_ID, EVENT_JSON, TIMESTAMP, NEED_TO_FIX, ACCOUNT_ID"; filterTopics
     * selects these so each getColumnIndex lookup finds its column.
     */
    public final static String EVENT_COLUMNS = TextUtils.join(", ", Arrays.asList(EVENT_ID, EVENT_JSON, TIMESTAMP, NEED_TO_FIX,ACCOUNT_ID));
    /**
     * A HashSet, so adding the same listener twice registers it once; every member is called after
     * each successful insert.
     */
    public Set<Listener> listeners = new HashSet<>();

    /**
     * Creates the database tables for normal and object events
     */
    @Override
    public void create(SQLiteDatabase db) {
        // Both tables get the same five columns, including ACCOUNT_ID, so a fresh database needs
        // no upgrade steps.
        createTable(db,false);
        createTable(db,true);
    }

    /**
     * IF NOT EXISTS makes a repeat call on an existing table a no-op; ACCOUNT_ID is NOT NULL with
     * no default, so every insert must supply it.
     */
    public final void createTable(SQLiteDatabase db,boolean isObjectEvent) {
        StringBuilder createTableQuery = new StringBuilder()
                .append("CREATE TABLE IF NOT EXISTS ").append(getTableName(isObjectEvent)).append(" (")
                .append(EVENT_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append(EVENT_JSON).append(" TEXT, ")
                .append(TIMESTAMP).append(" LONG, ")
                .append(NEED_TO_FIX).append(" INTEGER DEFAULT 0, ")
                .append(ACCOUNT_ID).append(" TEXT NOT NULL")
                .append(")");
        String sql1 = createTableQuery.toString();
        try {
            db.execSQL(sql1);
        } catch (SQLiteException e) {
            // A failed CREATE is reported but not rethrown, so create still tries the second
            // table.
            AssertionHelper.fail(context, "EventModel  onCreate err:" + e.getMessage() + "\nsql1 = " + sql1, null);
        }
    }

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.println(Log.DEBUG, "EventModel ", "try to upgrade db from oldVersion:"+oldVersion+" to newVersion:"+newVersion);
        // The cases have no break, so each one falls through to every later step: oldVersion 1
        // runs all migrations, oldVersion 3 runs the objects-table step and the version 5 step,
        // and 6 or above matches nothing.
        switch (oldVersion) {
            case 1:
                // Only TABLE_EVENTS is altered here; the objects table is created later already
                // holding NEED_TO_FIX.
                String sql1 = "ALTER TABLE " + TABLE_EVENTS + " ADD COLUMN " + NEED_TO_FIX + " INTEGER DEFAULT 0;";
                try {
                    db.execSQL(sql1);
                } catch (SQLException e) {
                    AssertionHelper.fail(context, "EventModel  onUpgrade err:" + e.getMessage() + "\nsql1 = " + sql1, null);
                }
                Logger.println(Log.DEBUG, "EventModel ", "upgrade to 2 succeed.");
            case 2:
            case 3:
            case 4:
                // Creates the objects table without ACCOUNT_ID; the version 5 step below adds that
                // column, so a database upgraded from here ends with the same columns createTable
                // gives.
                String sql4 = "CREATE TABLE IF NOT EXISTS " + TABLE_OBJECTS_EVENTS + " (" + EVENT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        EVENT_JSON + " TEXT, " + TIMESTAMP + " LONG, " + NEED_TO_FIX + " INTEGER DEFAULT 0" + ")";
                try {
                    db.execSQL(sql4);
                } catch (SQLException e) {
                    AssertionHelper.fail(context, "EventModel  onUpgrade err:" + e.getMessage() + "\nsql4 = " + sql4, null);
                }
                Logger.println(Log.DEBUG, "EventModel ", "upgrade to 5 succeed.");

            case 5:
                // Removes a table that this class never creates or reads.
                String sql = "DROP TABLE IF EXISTS " + "TABLE_USER_PROPERTY_HISTORY";

                try {
                    db.execSQL(sql);
                } catch (SQLException e) {
                    AssertionHelper.fail(context, "EventModel  onUpgrade err:" + e.getMessage() + "\nsql = " + sql, null);
                }

                // ALTER TABLE ADD COLUMN with NOT NULL needs a non-null default, so existing rows
                // get an empty account id.
                String sql5 = "ALTER TABLE " + TABLE_EVENTS + " ADD COLUMN " + ACCOUNT_ID + " TEXT NOT NULL DEFAULT ''";
                try {
                    db.execSQL(sql5);
                } catch (SQLException e) {
                    AssertionHelper.fail(context, "EventModel  onUpgrade err:" + e.getMessage() + "\nsql51 = " + sql5, null);
                }

                String sql6 = "ALTER TABLE " + TABLE_OBJECTS_EVENTS + " ADD COLUMN " + ACCOUNT_ID + " TEXT NOT NULL DEFAULT ''";
                try {
                    db.execSQL(sql6);
                } catch (SQLException e) {
                    AssertionHelper.fail(context, "EventModel  onUpgrade err:" + e.getMessage() + "\nsql52 = " + sql6, null);
                }
                Logger.println(Log.DEBUG, "EventModel ", "upgrade to 6 succeed.");
        }
    }

    /**
     * Nothing to prepare; tables are made through create and upgrade.
     */
    @Override
    public boolean start() {
        return true;
    }

    /**
     * delete all event in database
     *
     * @return true if the events were deleted
     */
    @Override
    public boolean setEnabled(boolean forceFlag) {
        // Deletes every row of the selected table, true meaning the objects table, and returns
        // false only when the DELETE throws.
        String sqlStr = "DELETE FROM " + getTableName(forceFlag);
        try {
            getDatabaseHelper().getWritableDatabase().execSQL(sqlStr);
        } catch (SQLException e) {
            AssertionHelper.fail(context, "EventModel  deleteAllEvents err:" + e.getMessage() + "\nsqlStr = "
                    + sqlStr, null);
            return false;
        }
        return true;
    }

    /**
     * Delete a list of events from database
     *
     * @param events events to delete
     * @return false if the deletion failed
     */
    @Override
    public boolean containsTopic(boolean forceFlag, List<AutopilotEventData> events) {
        String info = getTableName(forceFlag);
        // Null or empty input counts as success and never opens the database.
        if (events == null || events.size() == 0) {
            return true;
        }
        StringBuilder eventId = new StringBuilder();
        for (AutopilotEventData event : events) {
            eventId.append(event.eventId).append(",");
        }
        // Drops the trailing comma: events with ids 3 and 5 give "3,5", so the statement ends
        // "IN(3,5)".
        eventId.deleteCharAt(eventId.length() - 1);

        String sqlStr = "DELETE FROM " + info +
                " WHERE " + EVENT_ID + " IN(" + eventId + ")";
        SQLiteDatabase db = null;
        try {
            db = getDatabaseHelper().getWritableDatabase();
            // The delete runs in a transaction; endTransaction in finally commits only when
            // setTransactionSuccessful was reached.
            db.beginTransactionNonExclusive();
            db.execSQL(sqlStr);

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            AssertionHelper.fail(context, "EventModel  deleteEvents err:" + e.getMessage() + "\nsqlStr = "
                    + sqlStr, null);
            return false;
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception ignore) {
                }
            }
        }
        return true;
    }

    /**
     * Get number of events in the events table that need no fix, excluding the given events
     *
     * @param filterOutTopicList events to leave out of the count
     * @return Event count
     */
    @Override
    public int countTopics(boolean forceFlag, List<AutopilotEventData> filterOutTopicList) {
        // Stays 0 when the query fails, so a failed count and an empty table look the same to the
        // caller.
        int totalEventCount = 0;
        String tableName = getTableName(forceFlag);
        StringBuilder builder = new StringBuilder();
        Cursor cursor = null;
        builder.append("SELECT COUNT(").append(EVENT_ID).append(") FROM ").append(tableName)
                .append(" WHERE ").append(NEED_TO_FIX).append("=").append(0);
        // Counts only rows with NEED_TO_FIX 0 whose id is not listed; ids 4 and 7 append " AND
        // EVENT_ID NOT IN(4,7) ".
        if (filterOutTopicList.size() > 0) {
            builder.append(" AND ").append(EVENT_ID).append(" NOT IN(");
            for (AutopilotEventData event : filterOutTopicList) {
                builder.append(event.eventId).append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            builder.append(") ");
        }
        String sqlStr = builder.toString();
        try {
            cursor = getDatabaseHelper().getReadableDatabase().rawQuery(sqlStr, null);
            // COUNT returns a single row, so the loop reads one value.
            while (cursor.moveToNext()) {
                totalEventCount = cursor.getInt(0);
            }
        } catch (SQLException e) {
            AssertionHelper.fail(context, "EventModel  getEventCount err:" + e.getMessage() + "\nsqlStr = "
                    + sqlStr, null);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return totalEventCount;
    }

    /**
     * Get events from events table, ordered by timestamp
     *
     * @param filterOutTopicList event to filter out
     * @return List of events
     */
    @NonNull
    @Override
    public List<AutopilotEventData> filterTopics(boolean forceFlag, boolean needToFix, List<AutopilotEventData> filterOutTopicList) {
        List<AutopilotEventData> events = new ArrayList<>();
        long id;
        long timeStamp;
        boolean isNeedToFix;
        String accountId;
        String json;
        Cursor cursor = null;
        String tableName = getTableName(forceFlag);

        StringBuilder eventLimit = new StringBuilder();
        // needToFix picks which rows come back: true returns rows stored with 1, false those
        // stored with 0.
        eventLimit.append("SELECT ").append(EVENT_COLUMNS).append(" FROM ").append(tableName).append(" WHERE ").append(NEED_TO_FIX)
                .append("=").append(needToFix ? 1 : 0);

        // A null or empty exclusion list adds no NOT IN clause, so every row matching the
        // NEED_TO_FIX value is returned.
        if (filterOutTopicList != null && filterOutTopicList.size() > 0) {
            eventLimit.append(" AND ").append(EVENT_ID).append(" NOT IN(");
            for (AutopilotEventData event : filterOutTopicList) {
                eventLimit.append(event.eventId).append(",");
            }
            eventLimit.deleteCharAt(eventLimit.length() - 1);
            eventLimit.append(") ");
        }

        // Ascending by TIMESTAMP, the insert time, so the oldest stored events come first.
        eventLimit.append(" ORDER BY ").append(TIMESTAMP);


        String sqlStr = eventLimit.toString();
        try {
            cursor = getDatabaseHelper().getWritableDatabase().rawQuery(sqlStr, null);
            while (cursor.moveToNext()) {
                json = cursor.getString(cursor.getColumnIndex(EVENT_JSON));
                // A null JSON or account id is turned into an empty string before fromJson is
                // called.
                json = json != null ? json : "";
                id = cursor.getLong(cursor.getColumnIndex(EVENT_ID));
                timeStamp = cursor.getLong(cursor.getColumnIndex(TIMESTAMP));
                // Any stored value other than 1 reads as false.
                isNeedToFix = cursor.getInt(cursor.getColumnIndex(NEED_TO_FIX)) == 1;
                accountId = cursor.getString(cursor.getColumnIndex(ACCOUNT_ID));
                accountId =  accountId == null?"":accountId;

                events.add(AutopilotEventData.fromJson(context, json, id, timeStamp, isNeedToFix,accountId));
            }
        } catch (SQLException e) {
            AssertionHelper.fail(context, "EventModel  getEvents err:" + e.getMessage() + "\nsqlStr = "
                    + sqlStr, null);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // After a query error, the list holds the rows read before the failure, possibly none; it
        // is never null.
        return events;
    }

    /**
     * Insert an event object into event database
     *
     * @param event Event to insert
     * @return true if the event was inserted
     */
    @Override
    public boolean matchesTopic(AutopilotEventData event) {
        // The full event text is logged only when CommonUtils.isDebuggable reports true.
        if (CommonUtils.isDebuggable(context)) {
            Logger.println(Log.DEBUG, "EventModel ", "Insert a event:\n" + event.toString());
        }
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = getDatabaseHelper().getWritableDatabase();
            // The trim and the insert share this transaction; if the insert fails, endTransaction
            // runs without success being set, so the trim is rolled back as well.
            db.beginTransactionNonExclusive();

            // Trimming first keeps each table from growing past its limit; deleteExcessEvents
            // reports its own SQL errors and does not throw, so the insert still runs.
            deleteExcessEvents(event.isObjectsEvent());
            String sqlStr = "INSERT INTO " + getTableName(event.isObjectsEvent()) + "(" + EVENT_JSON + "," + NEED_TO_FIX + "," + ACCOUNT_ID + "," + TIMESTAMP + ")"
                    + " VALUES(?,?,?,?)";
            SQLiteStatement statement = db.compileStatement(sqlStr);
            try {
                statement.bindString(1, event.toJson().toString());
                // The stored NEED_TO_FIX value comes from the event's forceFlag, which
                // filterTopics later matches against its needToFix argument.
                statement.bindLong(2, event.forceFlag ? 1 : 0);
                statement.bindString(3, event.accountId);
                // The row takes the current wall-clock time, not a time carried by the event;
                // filterTopics sorts on this value and deleteExcessEvents trims by it.
                statement.bindLong(4, System.currentTimeMillis());
                statement.executeInsert();
                statement.clearBindings();
            } catch (SQLException e) {
                AssertionHelper.fail(context, "EventModel  insertEvent err:" + e.getMessage() + "\nsqlStr = "
                        + sqlStr + "\njson: " + JsonUtils.toPrettyString(event.toJson()), null);
                // Returning here skips setTransactionSuccessful, and the outer finally still ends
                // the transaction and the statement is still closed.
                return false;
            } finally {
                if (statement != null) {
                    statement.close();
                }
            }

            db.setTransactionSuccessful();
            result = true;
        } catch (SQLException e) {
            AssertionHelper.fail(context, "EventModel  insertEvent err:" + e.getMessage(), null);
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception ignore) {
                }
            }
        }
        // Listeners run only after a committed insert and outside the transaction, each getting
        // the same event object.
        if (result) {
            for (Listener listener : listeners) {
                listener.onTopic(event);
            }
        }
        return result;
    }

    /**
     * Delete excess event from events table: once the table holds MAX_KEEP_EVENTS rows,
     * only the newest MAX_KEEP_EVENTS - 300 rows are kept
     */
    public final void deleteExcessEvents(boolean forceFlag) {
        // Example with MAX_KEEP_EVENTS 3300: a table of 3300 rows meets the threshold, the
        // subquery orders ids newest first and skips 3000, and the 300 oldest rows are deleted; at
        // 3299 rows nothing is removed.
        String tableName = getTableName(forceFlag);
        StringBuilder deleteQuery = new StringBuilder()
                .append("DELETE FROM ").append(tableName).append(" WHERE ")
                .append("(SELECT COUNT(").append(EVENT_ID).append(") ")
                .append("FROM ").append(tableName)
                .append(")")
                .append(">= ")
                .append(MAX_KEEP_EVENTS)
                .append(" AND ").append(EVENT_ID).append(" IN (")
                .append("SELECT ").append(EVENT_ID).append(" FROM ")
                .append(tableName).append(" ORDER BY ")
                .append(TIMESTAMP).append(" desc ")
                .append("LIMIT ")
                .append("(SELECT COUNT (")
                .append(EVENT_ID).append(") ")
                .append("FROM ")
                .append(tableName)
                .append(") OFFSET ")
                .append(MAX_KEEP_EVENTS - 300)
                .append(")");

        String sql = deleteQuery.toString();
        try {
            // An error here is only reported, leaving the table untrimmed for this call.
            getDatabaseHelper().getWritableDatabase().execSQL(sql);
        } catch (SQLException e) {
            AssertionHelper.fail(context, "EventModel  deleteExcessEvent err:" + e.getMessage() + "\nsql = " + sql, null);
        }
    }

    /**
     * Gets the database helper of this model from the database manager
     *
     * @return DatabaseHelper object
     */
    public final SQLiteOpenHelper getDatabaseHelper() {
        // The helper is requested from the manager on every call, keyed by the inherited context
        // and account together with this model.
        return DbHelperManager.SingletonHolder.instance.getHelper(context, this, account);
    }

    @Override
    public void addListener(Listener listener) {
        // Registered listeners get onTopic after each successful insert from matchesTopic.
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }


    /**
     * true selects TABLE_OBJECTS_EVENTS and false TABLE_EVENTS; every query in this class takes
     * its table name from here or from those constants.
     */
    @NonNull
    public final String getTableName(boolean isObjectEvent) {
        return isObjectEvent ? TABLE_OBJECTS_EVENTS : TABLE_EVENTS;
    }
}
