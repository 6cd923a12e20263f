/*
 * Stores events as JSON text in one of two SQLite tables, picked by the objects-event flag through
 * getTableName, and rebuilds them as AutopilotEventData on read. Each operation opens the database
 * through getDatabaseHelper; insertEvent and updateEvents run inside a non-exclusive transaction,
 * and insertEvent first trims the target table through deleteExcessEvents to keep it capped. SQL
 * failures go to AssertionHelper.fail instead of being thrown, so getEvents can return an empty or
 * partial list. create and upgrade build both tables with the same schema.
 */
package app.event.store;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.config.ProcessMode;
import app.autopilot.util.AssertionHelper;
import app.autopilot.util.CommonUtils;
import app.autopilot.util.Logger;
import app.config.TrackType;
import app.topic.JsonUtils;
import autopilot.event.data.AutopilotEventData;
import net.vallara.autopilot.annotation.Database;
import net.vallara.autopilot.annotation.Model;
import net.vallara.autopilot.annotation.SerialThread;

import u0.a.h.i.database.TableSchema;

@Model(scope = ProcessMode.ISOLATED)
@Database(dbPrefix = TrackType.Event)
public class NewUserEventStore extends EventModel implements TableSchema {
    private static final String TAG = "NewUserEventModelImpl ";

    /**
     * Row count at which deleteExcessEvents starts trimming a table before an insert.
     */
    private static final long MAX_INSERT_EVENT_COUNT = 3300;

    /**
     * How far below MAX_INSERT_EVENT_COUNT a trimmed table is cut: 3300 - 300 = 3000 rows kept.
     */
    private static final long MAX_DELETE_EVENT_COUNT = 300;

    private static final String TABLE_NEW_USER_EVENTS = "TABLE_NEW_USER_EVENTS";

    private static final String TABLE_OBJECTS_NEW_USER_EVENTS = "TABLE_OBJECTS_NEW_USER_EVENTS";

    private static final String EVENT_ID = "EVENT_ID";
    private static final String EVENT_JSON = "EVENT_JSON";
    private static final String TIMESTAMP = "TIMESTAMP";

    @Override
    public List<AutopilotEventData> getEvents(boolean isObjectsEvents) {
        Cursor cursor = null;

        String tableName = getTableName(isObjectsEvents);

        String sqlStr = "SELECT * FROM " + tableName;

        ArrayList<AutopilotEventData> eventList = new ArrayList<>();
        try {
            // There is no ORDER BY, so the list order is whatever SQLite returns; every row of the
            // chosen table is loaded in one pass.
            cursor = getDatabaseHelper().getWritableDatabase().rawQuery(sqlStr, null);
            while (cursor.moveToNext()) {
                String eventJson = cursor.getString(cursor.getColumnIndex(EVENT_JSON));
                // A NULL EVENT_JSON column is passed on as an empty string rather than null.
                if (eventJson == null) {
                    eventJson = "";
                }
                // The row's EVENT_ID and TIMESTAMP go to fromJson alongside the JSON, together
                // with the current account value.
                eventList.add(AutopilotEventData.fromJson(context,
                        eventJson,
                        cursor.getLong(cursor.getColumnIndex(EVENT_ID)),
                        cursor.getLong(cursor.getColumnIndex(TIMESTAMP)), true, account.value));
            }
        } catch (SQLException e) {
            // The error is reported, not thrown, and the rows read before it are still returned.
            AssertionHelper.fail(context, "NewUserEventModelImpl  getEvents err:" + e.getMessage() + "\nrouterId = " + account.value + "\nsqlStr = " + sqlStr, null);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return eventList;
    }

    @SerialThread
    @Override
    public void insertEvent(AutopilotEventData eventData) {

        if (CommonUtils.isDebuggable(context)) {
            Logger.println(Log.DEBUG, TAG, "Insert a new user event:\n" + eventData.toString());
        }

        SQLiteDatabase db = null;

        try {
            db = getDatabaseHelper().getWritableDatabase();
            // The trim and the insert share this transaction, so they are committed together at
            // setTransactionSuccessful.
            db.beginTransactionNonExclusive();
            boolean isObjectsEvent = eventData.isObjectsEvent();
            // Trimming before inserting means a full table of 3300 rows drops to 3000 and then
            // holds 3001 after this insert.
            deleteExcessEvents(isObjectsEvent);

            String tableName = getTableName(isObjectsEvent);

            String insertSql = "INSERT INTO " + tableName + "(" + EVENT_JSON + "," + TIMESTAMP + ")" + " VALUES(?,?)";
            SQLiteStatement statement = db.compileStatement(insertSql);
            try {
                statement.bindString(1, eventData.toJson().toString());
                // The stored TIMESTAMP is the insert time, not eventData.timestamp; EVENT_ID is
                // left to AUTOINCREMENT.
                statement.bindLong(2, System.currentTimeMillis());
                statement.executeInsert();
                statement.clearBindings();
            } catch (SQLException e) {
                AssertionHelper.fail(context, "NewUserEventModelImpl  insertEvent err:" + e.getMessage() + "\nsqlStr = " + insertSql + "\njson: " + JsonUtils.toPrettyString(eventData.toJson()), null);
                // Returning here skips setTransactionSuccessful, so the finally block ends the
                // transaction without committing and its writes are rolled back.
                return;
            } finally {
                if (statement != null) {
                    statement.close();
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            AssertionHelper.fail(context, "NewUserEventModelImpl  insertEvent err:" + e.getMessage(), null);
        } finally {
            if (db != null) {
                try {
                    // Errors raised while ending the transaction are swallowed, so they never
                    // escape the method.
                    db.endTransaction();
                } catch (Exception e) {
                }
            }
        }

    }

    @SerialThread
    @Override
    public void deleteAllEvents(boolean isObjectsEvents) {
        String tableName = getTableName(isObjectsEvents);

        String sqlStr = "DELETE FROM " + tableName;

        try {
            // Runs outside any transaction and clears only the table matching the flag.
            getDatabaseHelper().getWritableDatabase().execSQL(sqlStr);
        } catch (SQLException e) {
            AssertionHelper.fail(context, "NewUserEventModelImpl  deleteAllEvents err:" + e.getMessage() + "\nsqlStr = " + sqlStr, null);
        }
    }

    @SerialThread
    @Override
    public void updateEvents(List<AutopilotEventData> eventDatas) {

        SQLiteDatabase db = null;

        try {
            db = getDatabaseHelper().getWritableDatabase();
            db.beginTransactionNonExclusive();
            // The table is chosen per event, so one list may mix both kinds; an empty list just
            // commits an empty transaction.
            for (AutopilotEventData eventData : eventDatas) {
                if (CommonUtils.isDebuggable(context)) {
                    Logger.println(Log.DEBUG, TAG, "Update a event:\n" + eventData.toString());
                }
                String tableName = getTableName(eventData.isObjectsEvent());
                // timestamp and eventId are written straight into the SQL text and only the JSON
                // is bound as a parameter; a row with no matching EVENT_ID is left unchanged.
                String updateSql = "UPDATE " + tableName + " SET " + EVENT_JSON + " = ?,"
                        + TIMESTAMP + " = " + eventData.timestamp + " WHERE " + EVENT_ID + " = " + eventData.eventId;
                try {
                    db.execSQL(updateSql, new Object[]{eventData.toJson().toString()});
                } catch (SQLiteException e) {
                    // A failed row is reported and skipped; the loop goes on and the remaining
                    // updates still commit.
                    AssertionHelper.fail(context, "NewUserEventModelImpl  updateEvents err:" + e.getMessage() + "\nsqlStr = " + updateSql, null);
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "NewUserEventModelImpl  updateEvents err:" + e.getMessage(), null);
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void create(SQLiteDatabase db) {
        createTable(db, false);

        createTable(db, true);
    }

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Databases older than version 6 get both tables; IF NOT EXISTS makes this harmless when a
        // table is already there, and versions 6 and later change nothing.
        if (oldVersion < 6) {
            createTable(db, false);

            createTable(db, true);


        }
    }

    public final void createTable(SQLiteDatabase db, boolean isObjectEventTable) {
        StringBuilder createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");

        createSql.append(getTableName(isObjectEventTable));
        createSql.append(" (");
        // EVENT_ID is the autoincrement key that updateEvents matches on and that getEvents hands
        // to fromJson.
        createSql.append(EVENT_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        createSql.append(EVENT_JSON).append(" TEXT, ");
        createSql.append(TIMESTAMP).append(" LONG)");

        try {
            String sql = createSql.toString();
            db.execSQL(sql);
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "NewUserEventModelImpl  onCreate err:" + e.getMessage() + "\nsql = " + createSql + "\nisObjects = " + isObjectEventTable, null);
        }
    }


    // Once the table holds MAX_INSERT_EVENT_COUNT rows, keeps only the newest
    // (MAX_INSERT_EVENT_COUNT - MAX_DELETE_EVENT_COUNT) rows by timestamp.
    public final void deleteExcessEvents(boolean isObjectsEvent) {
        String tableName = getTableName(isObjectsEvent);

        StringBuilder sqlStr = new StringBuilder("DELETE FROM ");
        sqlStr.append(tableName);
        // Example: with 3300 rows the count test passes, and the subquery orders rows newest first
        // and skips 3000, leaving the 300 oldest to delete, so 3000 remain. With 3299 rows nothing
        // is deleted, and a table of 3500 rows loses 500.
        sqlStr.append(" WHERE (SELECT COUNT(");
        sqlStr.append(EVENT_ID).append(") FROM ");
        sqlStr.append(tableName).append(")>= ");
        sqlStr.append(MAX_INSERT_EVENT_COUNT);
        sqlStr.append(" AND ");
        sqlStr.append(EVENT_ID);
        sqlStr.append(" IN (SELECT ");
        sqlStr.append(EVENT_ID);
        sqlStr.append(" FROM ").append(tableName);
        sqlStr.append(" ORDER BY ").append(TIMESTAMP);
        sqlStr.append(" desc LIMIT (SELECT COUNT (").append(EVENT_ID).append(") FROM ").append(tableName);
        sqlStr.append(") OFFSET ").append(MAX_INSERT_EVENT_COUNT - MAX_DELETE_EVENT_COUNT).append(")");

        try {
            getDatabaseHelper().getWritableDatabase().execSQL(sqlStr.toString());
        } catch (SQLException e) {
            AssertionHelper.fail(context, "NewUserEventModelImpl  deleteExcessEvent err:" + e.getMessage() + "\nsql = " + sqlStr + "\nisObjects = " + isObjectsEvent + "\nrouterId = " + account.value, null);
        }
    }


    public final SQLiteOpenHelper getDatabaseHelper() {
        // Fetched from the shared manager on every call, keyed by context, this store and account.
        return u0.a.h.i.database.DbHelperManager.SingletonHolder.instance.getHelper(context, this, account);
    }

    public final String getTableName(boolean isObjectsEvent) {
        // true selects the objects table, and false the plain one.
        return isObjectsEvent ? TABLE_OBJECTS_NEW_USER_EVENTS : TABLE_NEW_USER_EVENTS;
    }
}
