/*
 * Caches one Flurry event in the FlurryData table when no session is active, storing the name as
 * text and the parameter map as a Java-serialized blob that LoadStoredEventsTask later reads back.
 * When a session is active the task does nothing.
 */
package u0.a.i.analytics.flurry;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Map;

import app.channel.util.ChannelUtils;

public class StoreEventTask implements Runnable {

    public final FlurryLogger logger;
    public final String eventName;
    public final Map eventParams;

    public StoreEventTask(FlurryLogger logger, String eventName, Map eventParams) {
        this.logger = logger;
        this.eventName = eventName;
        this.eventParams = eventParams;
    }

    @Override
    public void run() {
        // Without a session the event is cached in the database to be sent later.
        if (!ChannelUtils.isSessionStart()) {
            new StringBuilder()
                    .append("logEvent() cache a new FlurryItem, event id = ")
                    .append(eventName)
                    .append(", value = "
                            + eventParams)
                    .toString();

            FlurryLogger.EventStoreHelper storeHelper = logger.storeHelper;
            ContentValues values = new ContentValues();
            values.put("event_name", eventName);
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            ObjectOutputStream objectStream = null;
            // A map that cannot be serialized, including one holding non-serializable values,
            // throws an IOException and the event is dropped with no row written; the finally
            // block still closes both streams.
            try {
                objectStream = new ObjectOutputStream(byteStream);
                objectStream.writeObject(eventParams);
                values.put("event_value", byteStream.toByteArray());
            } catch (IOException e) {
                return;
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
            // If the database cannot be opened, the event is not stored and no retry is queued.
            SQLiteDatabase db = storeHelper.getWritableDatabaseOrNull();
            if (db != null) {
                db.insert("FlurryData", null, values);
            }
        }
    }
}
