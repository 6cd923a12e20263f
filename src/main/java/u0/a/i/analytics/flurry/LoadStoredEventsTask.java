/*
 * Replays events cached in the FlurryData table once a Flurry session is available, then deletes
 * the rows that no longer need keeping. It works in two phases: first each row is read and its
 * blob deserialized into a map keyed by rowid, then each event goes to FlurryAgent.logEvent and
 * the handled row ids are deleted in one transaction. FlurryLogger posts it to its handler thread
 * when a session starts.
 */
package u0.a.i.analytics.flurry;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.channel.util.ChannelUtils;

public class LoadStoredEventsTask implements Runnable {

    public final FlurryLogger logger;

    public LoadStoredEventsTask(FlurryLogger logger) {
        this.logger = logger;
    }

    @Override
    public void run() {
        // A null database skips reading, leaves eventMap empty and ends the task at the emptiness
        // check below.
        SQLiteDatabase db = logger.storeHelper.getWritableDatabaseOrNull();
        Map<Long, FlurryLogger.EventStoreHelper.StoredEvent> eventMap = new HashMap<>();
        if (db != null) {
            Cursor cursor = null;
            try {
                // rowid is selected because the table declares no key column; it is the handle
                // used later to delete each replayed row.
                cursor = db.query("FlurryData", new String[]{"rowid", "event_name", "event_value"},
                        null, null, null, null, null);
                if (cursor != null) {
                    cursor.getCount();
                    while (cursor.moveToNext()) {
                        ByteArrayInputStream byteStream =
                                new ByteArrayInputStream(cursor.getBlob(cursor.getColumnIndex("event_value")));
                        ObjectInputStream objectStream = null;
                        try {
                            objectStream = new ObjectInputStream(byteStream);
                            long rowId = cursor.getLong(cursor.getColumnIndex("rowid"));
                            String storedName = cursor.getString(cursor.getColumnIndex("event_name"));
                            eventMap.put(rowId, new FlurryLogger.EventStoreHelper.StoredEvent(storedName,
                                    (Map<String, String>) objectStream.readObject()));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                            break;
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (objectStream != null) {
                                try {
                                    objectStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                byteStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (eventMap.isEmpty()) {
            return;
        }
        // The session state is read once, before the loop, and applies to every event.
        boolean useFlurrySuccessfully = ChannelUtils.isSessionStart();
        List<String> idList = new ArrayList<>();
        for (Map.Entry<Long, FlurryLogger.EventStoreHelper.StoredEvent> entry : eventMap.entrySet()) {
            long id = entry.getKey();
            FlurryLogger.EventStoreHelper.StoredEvent event = entry.getValue();
            FlurryEventRecordStatus status = FlurryAgent.logEvent(event.eventName, event.eventParams);

            // Failed events are kept for a later retry while no session is active
            if (!(FlurryEventRecordStatus.kFlurryEventFailed == status && !useFlurrySuccessfully)) {
                // With an active session even a failed event is marked here, so its row is deleted
                // rather than kept; any other status is marked as well.
                idList.add(String.valueOf(id));
                new StringBuilder()
                        .append("logStoredFlurry() status=")
                        .append(status)
                        .append(" ")
                        .append(id)
                        .append("=")
                        .append(event.eventName)
                        .toString();
            }
        }

        // Remove recorded events
        FlurryLogger.EventStoreHelper storeHelper = logger.storeHelper;
        // All deletes share one transaction: an exception skips setTransactionSuccessful, so
        // endTransaction rolls back every delete. The database is then closed, and the helper
        // reopens it on its next use.
        if (!idList.isEmpty()) {
            SQLiteDatabase writableDb = null;
            try {
                writableDb = storeHelper.getWritableDatabaseOrNull();
                if (writableDb != null) {
                    writableDb.beginTransaction();
                    for (String rowId : idList) {
                        // Ids come from Long keys, so the clause is always a plain number such as
                        // rowid = 17.
                        writableDb.delete("FlurryData", "rowid = " + rowId, null);
                    }
                    writableDb.setTransactionSuccessful();
                }
            } catch (Exception e) {
                Log.getStackTraceString(e);
            } finally {
                if (writableDb != null) {
                    try {
                        writableDb.endTransaction();
                        writableDb.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
