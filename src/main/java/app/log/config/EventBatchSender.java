/*
 * Periodically turns stored events into upload packs, sends the newest packs and reports delivery
 * monitoring. Packing runs in sync only when the batch interval has passed, a ready header exists
 * and a launch session is active; it reads that session's three event tables in one transaction
 * and inserts packs. Each sync then reads up to two newest packs, sends this period's monitor
 * success records and any database failure count, and posts each pack to the configured host URLs.
 * It then deletes, drops or marks each pack by its result. getNextRunTime and getIntervals share
 * the static intervals array.
 */
package app.log.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import yb.com.bytedance.embedapplog.AppLog;

/**
 * 批量事件上传任务
 */
public class EventBatchSender extends PeriodicTask {
    public final ConfigStore settings;
    public final EventStore eventStore;
    public final HeaderProvider headerProvider;
    /**
     * Time of the last packing pass; sync compares it with the raw batch_event_interval before
     * packing again.
     */
    public long lastAttemptTime = 0;
    /**
     * Set only when sync returns true; getNextRunTime schedules from it.
     */
    public long lastSuccessTime = 0;
    /**
     * Shared by all instances; its single element is overwritten with the clamped interval on each
     * getNextRunTime call and handed out by getIntervals.
     */
    public static final long[] intervals = new long[]{60000};

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Keeps the event store, settings and header source; the context goes to PeriodicTask and is
     * later read back as this.context for requests.
     */
    public EventBatchSender(Context context, EventStore eventStore, ConfigStore settings, HeaderProvider headerProvider) {
        super(context);
        this.eventStore = eventStore;
        this.settings = settings;
        this.headerProvider = headerProvider;
    }

    @Override
    public long getNextRunTime() {
        // The interval is clamped into 1..60000 ms: a stored 120000 or 0 both become 60000, while
        // the default 30000 passes unchanged.
        long j = this.settings.prefs.getLong("batch_event_interval", 30000L);
        if (j > 60000 || j <= 0) {
            j = 60000;
        }
        intervals[0] = j;
        // The next run is measured from the last fully successful send, not from the last attempt,
        // so failed runs leave the due time where it was.
        return this.lastSuccessTime + j;
    }

    @Override
    public long[] getIntervals() {
        return intervals;
    }

    @Override
    public boolean sync() {
        long currentTimeMillis = System.currentTimeMillis();
        // Unlike getNextRunTime, this gate uses the stored value unclamped, so a stored 120000
        // makes packing wait two minutes after the last attempt.
        long batchInterval = this.settings.prefs.getLong("batch_event_interval", 30000L);
        if (currentTimeMillis > this.lastAttemptTime + batchInterval) {
            JSONObject header = this.headerProvider.getReadyHeader();
            AppLogSession session = AppLogRegistry.getSession();
            if (session != null && header != null) {
                LaunchSession launchSession;
                // The launch session is read under the session's lock; the rest of the pass works
                // on that snapshot.
                synchronized (session) {
                    launchSession = session.launchSession;
                }
                if (launchSession != null) {
                    EventStore eventStore = this.eventStore;
                    boolean hadUI = session.hadUI;
                    Objects.requireNonNull(eventStore);
                    HashMap<String, DbRecord> map = EventStore.recordTypes;
                    EventV3 eventV3 = (EventV3) map.get("eventv3");
                    LaunchEvent launchEvent = (LaunchEvent) map.get("event");
                    EventMisc eventMisc = (EventMisc) map.get("event_misc");
                    PackEvent packEvent = (PackEvent) map.get("pack");
                    ContentValues contentValues = new ContentValues();
                    boolean launchPacked = false;
                    SQLiteDatabase writableDatabase = null;
                    try {
                        writableDatabase = eventStore.dbHelper.getWritableDatabase();
                        // All reads and pack inserts share one transaction, so a failure midway
                        // rolls back every pack written in this pass.
                        writableDatabase.beginTransaction();
                        DbRecord[] dbRecordArr = {launchEvent, eventV3, eventMisc};
                        JSONArray[] eventArrays = new JSONArray[3];
                        // queryEvents fills eventArrays for this session starting at table index 0
                        // and returns where to continue; the loop below treats 3 as all three
                        // tables read.
                        int tableIndex = eventStore.queryEvents(dbRecordArr, 0, writableDatabase, launchSession.sessionId, eventArrays);
                        // the first pack also carries the launch when it has not been sent yet
                        if ((eventArrays[0] != null && eventArrays[0].length() > 0)
                                || (eventArrays[1] != null && eventArrays[1].length() > 0)
                                || (eventArrays[2] != null && eventArrays[2].length() > 0)
                                || (!launchSession.launchSent && hadUI)) {
                            // The launch is attached only while it is unsent and the session had
                            // UI; with no events and no such launch, no pack is written.
                            packEvent.fill(System.currentTimeMillis(), header,
                                    !launchSession.launchSent && hadUI ? launchSession : null,
                                    null, null, eventArrays[0], eventArrays[1], eventArrays[2]);
                            contentValues = packEvent.toContentValues(contentValues);
                            writableDatabase.insert("pack", null, contentValues);
                            if (AppLogger.isDebug && !launchSession.launchSent && hadUI) {
                                AppLogger.log("send launch, " + launchSession.sessionId + ", hadUI:" + hadUI, null);
                            }
                            launchPacked = true;
                        }
                        // pack the remaining events batch by batch until all tables are read
                        while (tableIndex < 3) {
                            // Later packs never carry the launch, and a batch whose three arrays
                            // are all empty writes nothing.
                            tableIndex = eventStore.queryEvents(dbRecordArr, tableIndex, writableDatabase, launchSession.sessionId, eventArrays);
                            if ((eventArrays[0] != null && eventArrays[0].length() > 0)
                                    || (eventArrays[1] != null && eventArrays[1].length() > 0)
                                    || (eventArrays[2] != null && eventArrays[2].length() > 0)) {
                                packEvent.fill(System.currentTimeMillis(), header, null, null, null,
                                        eventArrays[0], eventArrays[1], eventArrays[2]);
                                contentValues = packEvent.toContentValues(contentValues);
                                writableDatabase.insert("pack", null, contentValues);
                            }
                        }
                        writableDatabase.setTransactionSuccessful();
                        // launchSent is set only after the transaction is marked successful; if
                        // any step throws, the launch stays unsent and is packed again on a later
                        // pass.
                        if (launchPacked) {
                            launchSession.launchSent = true;
                        }
                    } catch (Exception e) {
                        AppLogger.logError(e);
                    } finally {
                        if (writableDatabase != null) {
                            try {
                                writableDatabase.endTransaction();
                            } catch (Exception e) {
                                AppLogger.logError(e);
                            }
                        }
                    }
                    // Updated even when packing failed, but only when a launch session existed, so
                    // a missing session lets the next sync try again at once.
                    this.lastAttemptTime = System.currentTimeMillis();
                }
            }
        }
        EventStore eventStore2 = this.eventStore;
        Objects.requireNonNull(eventStore2);
        ArrayList<PackEvent> packs = new ArrayList<>();
        PackEvent packTemplate = (PackEvent) EventStore.recordTypes.get("pack");
        Cursor cursor = null;
        try {
            // At most the two newest packs are read per run, newest first; older ones wait for
            // later runs.
            cursor = eventStore2.dbHelper.getWritableDatabase().rawQuery("SELECT * FROM pack ORDER BY local_time_ms DESC,_full DESC LIMIT 2", null);
            while (cursor.moveToNext()) {
                // Each row gets its own copy of the template, so the list holds distinct pack
                // objects.
                packTemplate = (PackEvent) packTemplate.copy();
                packTemplate.fromCursor(cursor);
                packs.add(packTemplate);
            }
        } catch (Throwable th) {
            AppLogger.logError(th);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        AppLogger.log("queryPack, " + packs.size() + ", " + packs, null);
        ArrayList<PackEvent> sentPacks = new ArrayList<>(packs.size());
        ArrayList<PackEvent> failedPacks = new ArrayList<>(packs.size());
        EventStore eventStore3 = this.eventStore;
        Context context = this.context;
        JSONObject monitorHeader = this.headerProvider.getHeader();
        Objects.requireNonNull(eventStore3);
        // Monitor reporting stops after three failed sends, and for the current period once that
        // period was found to have nothing left; it also needs MonitorState.enabled.
        boolean canSend = MonitorState.failedCount < 3L && MonitorState.currentPeriod() != MonitorState.finishedPeriod && MonitorState.enabled;
        AppLogger.log("canSend " + canSend, null);
        if (canSend) {
            HashMap<String, DbRecord> map3 = EventStore.recordTypes;
            PackEvent succPack = (PackEvent) map3.get("pack");
            int succEventType = SuccEvent.type;
            SuccEvent succEvent = (SuccEvent) map3.get("succEvent");
            JSONArray monitorEvents = new JSONArray();
            // One EventV3 is reused for every row; its JSON is taken right after params is set, so
            // each array entry keeps that row's params.
            EventV3 monitorEvent = new EventV3("bav2b_monitor", true, null);
            StringBuilder succLog = new StringBuilder("[");
            SQLiteDatabase database = null;
            Cursor succCursor = null;
            long maxTs = 0L;
            try {
                database = eventStore3.dbHelper.getWritableDatabase();
                database.beginTransaction();
                long period = MonitorState.currentPeriod();
                String query = EventStore.succEventsQuery;
                // At most 200 success records of the current period are read, with the period and
                // the limit bound as query arguments.
                succCursor = database.rawQuery(query, new String[]{String.valueOf(period), String.valueOf(200)});
                while (succCursor.moveToNext()) {
                    succEvent.fromCursor(succCursor);
                    JSONObject jsonObject = succEvent.toJsonObject();
                    monitorEvent.params = jsonObject.toString();
                    if (AppLogRegistry.getSession() != null) {
                        AppLogRegistry.getSession().dispatchEvent(monitorEvent);
                    }
                    // maxTs ends as the newest record time read; it stays 0 when no row was read
                    // or the read threw.
                    long eventTs = succEvent.localTimeMs;
                    if (eventTs > maxTs) {
                        maxTs = eventTs;
                    }
                    succLog.append(jsonObject.toString());
                    succLog.append(",");
                    monitorEvents.put(monitorEvent.toJsonObject());
                }
                StringBuilder append = succLog.append("]");
                succCursor.close();
                if (AppLogger.isDebug) {
                    AppLogger.log("p succ:" + append.toString(), null);
                }
                // The shared pack template from recordTypes is filled with the monitor events and
                // the plain header, not the ready header used for event packs.
                succPack.fill(System.currentTimeMillis(), monitorHeader, null, null, null, null, monitorEvents, null);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                AppLogger.logError(e);
            } finally {
                if (succCursor != null) {
                    succCursor.close();
                }
                if (database != null) {
                    try {
                        database.endTransaction();
                    } catch (Exception e) {
                        AppLogger.logError(e);
                    }
                }
            }
            // maxTs above 0 means records were read and are sent; on success,
            // deleteSuccEventsQuery runs with maxTs as its argument.
            if (maxTs > 0) {
                if (eventStore3.sendPack(context, succPack)) {
                    if (maxTs > 0) {
                        AppLogger.log("d succ:maxTs =" + maxTs, null);
                        eventStore3.dbHelper.getWritableDatabase().execSQL(EventStore.deleteSuccEventsQuery, new String[]{String.valueOf(maxTs)});
                    }
                } else {
                    if (AppLogger.isDebug) {
                        AppLogger.log("s succ:fail", null);
                    }
                    // A failed send counts toward the limit of three checked in canSend.
                    MonitorState.failedCount++;
                    AppLogger.log("addFailedCount " + MonitorState.failedCount, null);
                }
            } else {
                // Finding nothing to report marks this period finished, which keeps canSend false
                // until currentPeriod changes.
                MonitorState.finishedPeriod = MonitorState.currentPeriod();
                AppLogger.log("setSendFinished " + MonitorState.finishedPeriod, null);
            }
        }
        EventStore eventStore4 = this.eventStore;
        Context context2 = this.context;
        Objects.requireNonNull(eventStore4);
        if (EventStore.dbFailCount > 0) {
            PackEvent failPack = new PackEvent();
            // The count is taken as a snapshot and only that amount is subtracted after a
            // successful send, so failures counted meanwhile remain: 3 snapshotted with 1 added
            // during the send leaves 1.
            int failCount = EventStore.dbFailCount;
            EventV3 failEvent = new EventV3("bav2b_monitor", true, new SuccEvent("db_monitor", "db_fail", failCount).toJsonObject().toString());
            if (AppLogRegistry.getSession() != null) {
                AppLogRegistry.getSession().dispatchEvent(failEvent);
            }
            JSONArray failEvents = new JSONArray();
            failEvents.put(failEvent.toJsonObject());
            failPack.fill(System.currentTimeMillis(), eventStore4.headerProvider.getHeader(), null, null, null, null, failEvents, null);
            if (eventStore4.sendPack(context2, failPack)) {
                EventStore.dbFailCount -= failCount;
            }
        }
        Context context3 = this.context;
        JSONObject requestHeader = this.headerProvider.getHeader();
        String[] sendHeadersUris = RequestHelper.uriConfig.getSendHeadersUris();
        String[] urls = new String[sendHeadersUris.length];
        // With encryption and compression on, the tt_data=a query flag is added to the path.
        String path = AppLog.getEncryptAndCompress() ? "/service/2/app_log/?tt_data=a" : "/service/2/app_log/?";
        StringBuilder sb;
        // One URL is built per configured send host, each with the request header params and the
        // extra params appended; the whole list goes to each send.
        for (int i = 0; i < RequestHelper.uriConfig.getSendHeadersUris().length; i++) {
            sb = new StringBuilder();
            sb.append(RequestHelper.uriConfig.getSendHeadersUris()[i]);
            sb.append(path);
            String url = ParamBuilder.buildUrl(context3, requestHeader, sb.toString(), true, AppLog.getIAppParam());
            urls[i] = RequestHelper.appendParams(url, RequestHelper.extraParams);
        }
        for (PackEvent pack : packs) {
            // Only HTTP 200 counts as sent; any other code is stored on the pack for the failure
            // stats.
            int responseCode = RequestHelper.send(urls, pack.data, this.settings);
            if (responseCode == 200) {
                sentPacks.add(pack);
            } else {
                pack.statusCode = responseCode;
                failedPacks.add(pack);
            }
        }
        // Runs whenever packs were read, since each read pack lands in exactly one of the two
        // lists.
        if (sentPacks.size() > 0 || failedPacks.size() > 0) {
            EventStore eventStore5 = this.eventStore;
            Objects.requireNonNull(eventStore5);
            AppLogger.log("setResult, " + sentPacks + ", " + failedPacks, null);
            HashMap<String, Integer> successStats = new HashMap<>();
            HashMap<Integer, HashMap<String, Integer>> failStatsByCode = new HashMap<>();
            HashMap<String, Integer> code13Stats = new HashMap<>();
            HashMap<String, Integer> retryStats = new HashMap<>();
            HashMap<String, Integer> code22Stats = new HashMap<>();
            if (sentPacks.size() > 0) {
                for (int i = 0; i < sentPacks.size(); i++) {
                    int sentFailCount = sentPacks.get(i).failCount;
                    PackEvent sentPack = sentPacks.get(i);
                }
            }
            Iterator<PackEvent> it = failedPacks.iterator();
            while (it.hasNext()) {
                PackEvent failedPack = it.next();
                int packFailCount = failedPack.failCount;
                // A pack failing for the first time only registers an empty stats map under its
                // status code and is never dropped here.
                if (packFailCount == 0) {
                    if (failStatsByCode.get(failedPack.statusCode) == null) {
                        failStatsByCode.put(failedPack.statusCode, new HashMap<>());
                    }
                    continue;
                }
                // packFailCount is a local count that includes this failure; failCount itself is
                // raised only in the UPDATE below. A pack that already failed 5 times reaches 6
                // and is dropped; one at 4 reaches 5 and is kept.
                packFailCount++;
                // packs that failed too often are dropped together with the sent ones
                if (packFailCount > 5L) {
                    sentPacks.add(failedPack);
                    it.remove();
                }
            }
            SQLiteDatabase writableDatabase = null;
            try {
                writableDatabase = eventStore5.dbHelper.getWritableDatabase();
                writableDatabase.beginTransaction();
                for (PackEvent sentPack : sentPacks) {
                    // Packs are matched by local_time_ms, so every pack row with that time is
                    // removed.
                    writableDatabase.execSQL("DELETE FROM pack WHERE local_time_ms=?", new String[]{String.valueOf(sentPack.localTimeMs)});
                }
                for (PackEvent failedPack : failedPacks) {
                    long localTimeMs = failedPack.localTimeMs;
                    // failCount is incremented before it is written, keeping the object and the
                    // _fail column equal.
                    writableDatabase.execSQL("UPDATE pack SET _fail=" + ++failedPack.failCount + " WHERE local_time_ms=" + localTimeMs);
                }
                // Stats are saved in the same transaction, so on failure they roll back together
                // with the deletes and updates.
                for (Integer code : failStatsByCode.keySet()) {
                    eventStore5.saveStats(failStatsByCode.get(code), writableDatabase, String.valueOf(code));
                }
                eventStore5.saveStats(successStats, writableDatabase, "success");
                eventStore5.saveStats(retryStats, writableDatabase, "retry_success");
                eventStore5.saveStats(code13Stats, writableDatabase, "13");
                eventStore5.saveStats(code22Stats, writableDatabase, "22");
                writableDatabase.setTransactionSuccessful();
            } catch (Throwable th) {
                AppLogger.logError(th);
            } finally {
                if (writableDatabase != null) {
                    try {
                        writableDatabase.endTransaction();
                    } catch (Exception e) {
                        AppLogger.logError(e);
                    }
                }
            }
        }
        sb = new StringBuilder();
        sb.append("s");
        sb.append(sentPacks.size());
        sb.append(" ");
        sb.append(packs.size());
        // Logs sent and read pack counts, for example s1 2 when one of two packs went out.
        Log.i("TeaLog", sb.toString(), null);
        // True only when each pack read was sent or dropped; with no packs read, 0 equals 0, so
        // the run counts as a success and moves the next due time forward.
        if (sentPacks.size() == packs.size()) {
            this.lastSuccessTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    @Override
    public String getTag() {
        return "s";
    }
}
