/*
 * Stores one current case per topic in the SQLite table CURRENT_CASE, with an in-memory cache in
 * front of it. Reads check the cache first, query only the ids the cache misses, and cache each
 * row they read. Saves write to the cache first and then replace the rows in one transaction. A
 * config change removes the topics named in its tags from both the cache and the table. SQL errors
 * are reported through AssertionHelper and are not rethrown, so callers get partial or empty
 * results instead.
 */
package app.currentcase.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.vallara.autopilot.annotation.Database;
import net.vallara.autopilot.annotation.Model;

import app.common.CommonUtils;
import app.config.ProcessMode;
import app.config.TrackType;
import u0.a.h.i.database.TableSchema;
import u0.a.h.i.database.DbHelperManager;
import app.config.update.ConfigListener;
import config.RemoteConfig;
import app.autopilot.util.AssertionHelper;

@Database(dbPrefix = TrackType.Config)
@Model(scope = ProcessMode.ISOLATED)
public final class CurrentCaseStore extends CurrentCaseBase implements TableSchema, ConfigListener {

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void create(SQLiteDatabase db) {
        // TOPIC_ID is the primary key, so each topic has at most one row, and the REPLACE INTO in
        // saveCurrentCases overwrites the earlier row for that topic.
        String createString = "CREATE TABLE IF NOT EXISTS " +
                "CURRENT_CASE" + " (" +
                "TOPIC_ID" + " TEXT PRIMARY KEY, " +
                "CASE_ID" + " TEXT NOT NULL, " +
                "IS_DEFAULT" + " INTEGER DEFAULT 0" + ")";
        try {
            db.execSQL(createString);
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "CurrentCaseModelImpl onCreate err:" + e.getMessage() + "\nsqlStr = " + createString, null);
        }
    }


    /**
     * The helper is looked up on every call from the DbHelperManager singleton, using the context,
     * this schema and the account.
     */
    public final SQLiteOpenHelper getDatabaseHelper() {
        return DbHelperManager.SingletonHolder.instance.getHelper(context, this, account);
    }


    /**
     * For tags ["a","b"], the loop builds "?,?," and the trailing comma is then trimmed, giving
     * DELETE ... IN(?,?) with "a" and "b" bound as arguments.
     */
    @Override
    public void onConfigChanged(RemoteConfig config) {
        List<String> tags = config.tags;
        if(CommonUtils.isEmpty2(tags)){
            return;
        }
        StringBuilder sb = new StringBuilder();
        // topic ids are bound as arguments, not written into the SQL text
        String[] args = new String[tags.size()];
        int index = 0;
        for(String tag : tags){
            // The cache entry is removed even if the delete later fails, so the next read misses
            // the cache and goes to the table.
            cache.remove(tag);
            sb.append("?").append(",");
            args[index++] = String.valueOf(tag);
        }
        // Safe to trim here because the empty-tags check above guarantees at least one "?," was
        // appended.
        sb.deleteCharAt(sb.length() - 1);
        String sql = "DELETE FROM CURRENT_CASE WHERE TOPIC_ID IN(" + sb.toString() + ")";
        SQLiteStatement stmt = null;
        try {
            stmt = getDatabaseHelper().getWritableDatabase().compileStatement(sql);
            stmt.bindAllArgsAsStrings(args);
            stmt.executeUpdateDelete();
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "CurrentCaseModelImpl onConfigUpdate err:" + e.getMessage() + "\nsqlStr = " + sql, null);
        } finally {
            if(stmt != null) {
                stmt.close();
            }
        }
    }


    /**
     * The result puts cache hits first, in input order, and then table rows in cursor order; ids
     * with no row are simply left out. For example, with ids [a,b,c] where only a is cached, the
     * result is a followed by whichever of b and c exist in the table.
     */
    @Override
    @NonNull
    public List<CaseRecord> getCurrentCases(List<String> topicIds) {
        List<CaseRecord> caseRecords = new ArrayList<>();
        if(CommonUtils.isEmpty2(topicIds)){
            return caseRecords;
        }
        StringBuilder sb = new StringBuilder();
        // topic ids missing from the cache, bound as query arguments
        List<String> args = new ArrayList<>();
        for(String topicId : topicIds){
            CaseRecord caseRecord = (CaseRecord) cache.get(topicId);
            if(caseRecord != null){
                caseRecords.add(caseRecord);
                continue;
            }
            sb.append("?").append(",");
            args.add(String.valueOf(topicId));
        }
        // No placeholders were added, which means every id was a cache hit, so the query is
        // skipped.
        if(sb.length() <= 0){
            return caseRecords;
        }
        sb.deleteCharAt(sb.length() - 1);
        String sql = "SELECT * FROM CURRENT_CASE WHERE TOPIC_ID IN (" + sb.toString() + ")";
        Cursor cursor = null;
        try {
            SQLiteDatabase database = getDatabaseHelper().getReadableDatabase();
            cursor = database.rawQuery(sql, args.toArray(new String[0]));
            while (cursor.moveToNext()) {
                final CaseRecord caseRecord = readCurrentCase(cursor);
                caseRecords.add(caseRecord);
                putCache(caseRecord.topicId, caseRecord);//放进cache
            }
        } catch (SQLiteException e) {
            // On failure the records gathered so far are still returned: the cache hits plus any
            // rows read before the error.
            AssertionHelper.fail(context, "CurrentCaseModelImpl getCurrentCases err:" + e.getMessage() + "\nsqlStr = " + sql, null);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return caseRecords;
    }

    /**
     * The cache is updated before the database write and is not rolled back, so it can hold values
     * that failed to persist. Null entries are skipped in both loops.
     */
    @Override
    public void saveCurrentCases(List<CaseRecord> caseRecords) {
        if(CommonUtils.isEmpty2(caseRecords)) {
            return;
        }
        for(CaseRecord caseRecord : caseRecords) {
            if (caseRecord == null){
                continue;
            }
            //同步更新cache
            putCache(caseRecord.topicId, caseRecord);
        }
        SQLiteDatabase database = null;
        SQLiteStatement stmt = null;
        try {
            database = getDatabaseHelper().getWritableDatabase();
            // Each row failure is caught inside the loop, so the transaction is still marked
            // successful and the rows that did succeed are committed.
            database.beginTransactionNonExclusive();
            final String sql = "REPLACE INTO  " + "CURRENT_CASE" +
                    "(" + "TOPIC_ID" + ", " +
                    "CASE_ID" + ", " +
                    "IS_DEFAULT" + ") VALUES (?, ?, ?)";
            stmt = database.compileStatement(sql);
            for (CaseRecord caseRecord : caseRecords) {
                try {
                    if(caseRecord == null){
                        continue;
                    }
                    stmt.bindString(1, caseRecord.topicId);
                    stmt.bindString(2, caseRecord.caseId);
                    stmt.bindLong(3, caseRecord.isDefault ? 1 : 0);
                    stmt.execute();
                    // Clearing the bindings lets the one compiled statement be reused for every
                    // record.
                    stmt.clearBindings();
                } catch (SQLiteException e) {
                    AssertionHelper.fail(context, "CurrentCaseModelImpl updateCurrentCase err:" + e.getMessage() + "\ntopicId =" + caseRecord.topicId + "\nsqlStr = " + sql, null);
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "CurrentCaseModelImpl updateCurrentCase err:" + e.getMessage(), null);
        } finally {
            if (stmt != null) {
                stmt.close();
            }
            if (database != null) {
                try {
                    // endTransaction commits only if setTransactionSuccessful was reached;
                    // otherwise it rolls back every row. Any exception it throws is ignored.
                    database.endTransaction();
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * Columns are looked up by name. Null text becomes "", and any nonzero IS_DEFAULT counts as
     * true.
     */
    public final CaseRecord readCurrentCase(Cursor cursor) {
        int isDefaultInt = cursor.getInt(cursor.getColumnIndex("IS_DEFAULT"));
        boolean isDefault = (isDefaultInt != 0);
        String topicIdIndex = cursor.getString(cursor.getColumnIndex("TOPIC_ID"));
        if(topicIdIndex == null){
            topicIdIndex = "";
        }
        String caseIdIndex = cursor.getString(cursor.getColumnIndex("CASE_ID"));
        if(caseIdIndex == null){
            caseIdIndex = "";
        }
        return new CaseRecord(topicIdIndex, caseIdIndex, isDefault);
    }


    /**
     * Returns null for a null or empty id without touching the cache, and also when neither the
     * cache nor the table has a record.
     */
    @Nullable
    @Override
    public CaseRecord getCurrentCase(String topicId) {
        if(TextUtils.isEmpty(topicId)){
            return null;
        }
        List<CaseRecord> caseRecords = getCurrentCases(Collections.singletonList(topicId));
        if (caseRecords.size() > 0) {
            return caseRecords.get(0);
        }
        return null;
    }


    @Override
    public void saveCurrentCase(CaseRecord caseRecord) {
        // A null record still starts an empty transaction, because a singleton list is never empty
        // and the null is skipped only inside the loops.
        saveCurrentCases(Collections.singletonList(caseRecord));
    }

}
