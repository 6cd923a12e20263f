/*
 * Turns on Flurry only when the constructor flag and remote config both allow it, and then adds a
 * background handler thread and a SQLite store for events recorded without a session. When Flurry
 * reports a started session, its listener posts a LoadStoredEventsTask to that thread to replay
 * stored events. startSession begins a Flurry session for a context and sets sessionStarted. Each
 * stored event is a name plus a serialized parameter map in the FlurryData table.
 */
package u0.a.i.analytics.flurry;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Map;

import app.config.remote.RemoteConfigs;
import app.common.CommonUtils;

/**
 * Sets up Flurry and a local store for events that are logged before a Flurry session is available.
 */
public class FlurryLogger {
    public Handler logHandler;
    public boolean sessionStarted; // Set once a Flurry session has been started.
    public String apiKey;
    public EventStoreHelper storeHelper;
    public boolean eventStoreEnabled = true;
    public boolean flurryEnabled = true;
    public boolean logEnabled = true;
    public Context context;

    public FlurryLogger(Context context, boolean logEnabled) {
        this.logEnabled = logEnabled;
        this.flurryEnabled = logEnabled
                && RemoteConfigs.optBoolean(true, "libCommons", "Analytics", "EnableFlurry");
        // Returning here leaves context, logHandler, storeHelper and apiKey null; startSession
        // copes because it checks apiKey first, but other readers of these fields cannot assume
        // they are set.
        if (!flurryEnabled) {
            return;
        }
        this.context = context;

        HandlerThread thread = new HandlerThread("framework.flurry_logger", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        logHandler = new Handler(thread.getLooper());
        storeHelper = new EventStoreHelper(context);

        apiKey = RemoteConfigs.getString("libCommons", "Analytics", "FlurryKey");
        eventStoreEnabled = RemoteConfigs.optBoolean(true, "libCommons", "Analytics", "EnableFlurryEventStore");

        // Without a key no agent is built, so the listener that replays stored events is never
        // registered.
        if (!TextUtils.isEmpty(apiKey)) {
            new FlurryAgent.Builder()
                    .withLogEnabled(true)
                    .withLogLevel(Log.VERBOSE)
                    .withCaptureUncaughtExceptions(true)
                    .withListener(new FlurryAgentListener() {
                        @Override
                        public void onSessionStarted() {
                            if (eventStoreEnabled) {
                                // Replay is posted to logHandler so the database reads run on the
                                // background thread, not inside the listener callback.
                                logHandler.post(new LoadStoredEventsTask(FlurryLogger.this));
                            }
                        }
                    }).build(context, apiKey);
        }
    }

    public void startSession(final Context context) {
        // Needs a non-empty key and Flurry enabled; otherwise no session starts and sessionStarted
        // keeps its current value.
        if (!TextUtils.isEmpty(apiKey) && flurryEnabled) {
            FlurryAgent.onStartSession(context);

            try {
                CommonUtils.sendActiveEvent();
            } catch (Throwable throwable) {
                // Failures here must not prevent the session from being marked as started.
            }
            sessionStarted = true;
        }
    }

    /**
     * SQLite store for Flurry events that have not been sent yet.
     */
    public static class EventStoreHelper extends SQLiteOpenHelper {
        public EventStoreHelper(Context context) {
            // Opens flurry.db at version 1; onUpgrade is empty, so a higher version would leave
            // the existing table unchanged.
            super(context, "flurry.db", null, 1);
        }

        /**
         * Builds the statement from name/type pairs: {event_name=text, event_value=blob} gives
         * CREATE TABLE IF NOT EXISTS FlurryData (event_name text, event_value blob); though
         * HashMap order may swap the columns. count places the separator only between columns.
         */
        public static void createTable(SQLiteDatabase db, String tableName, Map<String, String> valuesDef) {
            StringBuilder builder = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
            builder.append(tableName).append(" (");
            int count = 0;
            int size = valuesDef.size();
            for (String key : valuesDef.keySet()) {
                count++;
                builder.append(key).append(" ").append(valuesDef.get(key));
                if (count < size) {
                    builder.append(", ");
                }
            }
            builder.append(");");
            String sql = builder.toString();
            db.execSQL(sql);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The table is created in a transaction, so it is committed only if the statement
            // succeeds.
            db.beginTransaction();
            try {
                Map<String, String> valuesDef = new HashMap<>();
                valuesDef.put("event_name", "text");
                valuesDef.put("event_value", "blob");
                createTable(db, "FlurryData", valuesDef);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        }

        /**
         * Open failures are reported to Flurry as an event carrying the exception message and
         * turned into null, so every caller must check for null.
         */
        public final SQLiteDatabase getWritableDatabaseOrNull() {
            SQLiteDatabase db;
            try {
                db = getWritableDatabase();
            } catch (Exception e) {
                Map<String, String> valuesDef = new HashMap<>();
                valuesDef.put("Exception", e.getMessage());
                FlurryAgent.logEvent("FLURRYLOGGER_CANT_getWritableDatabase", valuesDef);
                db = null;
            }
            return db;
        }

        /**
         * One row read back from FlurryData: its name and its deserialized parameter map.
         */
        public static class StoredEvent {
            public String eventName;
            public Map<String, String> eventParams;

            public StoredEvent(String eventName, Map<String, String> eventParams) {
                this.eventName = eventName;
                this.eventParams = eventParams;
            }
        }
    }
}
