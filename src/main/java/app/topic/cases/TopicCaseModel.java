/*
 * Keeps topic cases in one SQLite table per subclass, keyed by TOPIC_ID, and mirrors them in the
 * inherited cache keyed by topic id. Reads go through queryTopicCases, which builds each row with
 * readTopicCase and caches it; getTopicCasesByIds serves cached ids first and queries only the
 * rest. Inserts fill the cache before writing, and deletes drop cache entries before the DELETE
 * runs. Subclasses supply the table name, the isDefault flag and how a ResStatus is derived from a
 * row. SQLite errors are caught and passed to AssertionHelper.fail.
 */
package app.topic.cases;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.topic.JsonUtils;
import u0.a.h.i.database.TableSchema;
import u0.a.h.i.database.DbHelperManager;
import app.service.ServiceModule;
import app.autopilot.util.AssertionHelper;
import app.common.CommonUtils;

/**
 * 场景用例表
 */
public abstract class TopicCaseModel extends ServiceModule implements TableSchema {

    /**
     * TOPIC_ID is the primary key, so the table holds at most one case per topic. IF NOT EXISTS
     * lets upgrade call this again without error when the table is already there.
     */
    @Override
    public void create(SQLiteDatabase db) {
        final StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append(" (");
        sb.append("TOPIC_ID").append(" TEXT PRIMARY KEY, ");
        sb.append("CASE_ID").append(" TEXT NOT NULL, ");
        sb.append("CASE_TYPE").append(" TEXT NOT NULL, ");
        sb.append("CASE_LAN").append(" TEXT NOT NULL, ");
        sb.append("VARIATIONS").append(" TEXT NOT NULL)");
        final String sqlStr = sb.toString();
        try {
            db.execSQL(sqlStr);
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "TopicCaseModelImpl onCreate err:" + e.getMessage() + "\nsqlStr = " + sqlStr, null);
        }
    }

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any old version below 3 runs create; existing rows are kept. From version 3 up, nothing
        // happens.
        if (oldVersion < 3) {
            create(db);
        }
    }

    public void deleteTopicCase(String topicId) {
        deleteTopicCases(Collections.singletonList(topicId));
    }

    /**
     * Removes the topics from the cache and then from the table with one DELETE ... IN statement.
     * A null or empty list does nothing, and null or empty ids are skipped.
     */
    public void deleteTopicCases(List<String> topicIds) {
        if (CommonUtils.isEmpty2(topicIds)) return;
        final StringBuilder idStrBuilder = new StringBuilder();
        for (String topicId : topicIds) {
            if (TextUtils.isEmpty(topicId)) continue;
            cache.remove(topicId);
            idStrBuilder.append("'").append(escapeSqlLiteral(topicId)).append("'").append(",");
        }
        if (idStrBuilder.length() > 0) {
            // Cuts the trailing comma; e.g. ids a and b'c give 'a','b''c', so the WHERE clause
            // reads TOPIC_ID IN('a','b''c').
            idStrBuilder.deleteCharAt(idStrBuilder.length() - 1);
        }
        final String idStr = idStrBuilder.toString();
        final SQLiteDatabase db = getHelper().getWritableDatabase();
        final String selection = "TOPIC_ID IN(" + idStr + ")";
        final StringBuilder sb = new StringBuilder("DELETE FROM ").append(getTableName());
        if (!TextUtils.isEmpty(selection)) {
            sb.append(" WHERE ");
            sb.append(selection);
        }
        final String sqlStr = sb.toString();
        SQLiteStatement stmt = null;
        try {
            stmt = db.compileStatement(sqlStr);
            stmt.executeUpdateDelete();
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "TopicCaseModelImpl deleteTopicCases err:" + e.getMessage() + "\nsqlStr = " + sqlStr, null);
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    @Nullable
    public TopicCase getTopicCase(String topicId) {
        final ArrayList<TopicCase> list = (ArrayList<TopicCase>) getTopicCasesByIds(Collections.singletonList(topicId));
        if (!list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }
    }

    @NonNull
    public List<TopicCase> getTopicCases() {
        final ArrayList<TopicCase> list = new ArrayList<>();
        try {
            getHelper().getReadableDatabase();
            return queryTopicCases(getHelper().getReadableDatabase(), "");
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "TopicCaseModelImpl getTopicCases err:" + e.getMessage(), null);
        }
        return list;
    }

    @Nullable
    public final TopicCase readTopicCase(Cursor c) {
        String topicId = c.getString(c.getColumnIndex("TOPIC_ID"));
        topicId = topicId == null ? "" : topicId;
        String variationStr = c.getString(c.getColumnIndex("VARIATIONS"));
        variationStr = variationStr == null ? "" : variationStr;
        final JsonObject variation = JsonUtils.parseObject(variationStr);
        // A row whose VARIATIONS text does not parse as a JSON object is reported and skipped.
        if (variation == null) {
            AssertionHelper.fail(context, "TopicCaseModelImpl construct TopicCase from cursor variations is null" +
                    ", topicId = " + topicId + " variationsStr = " + variationStr, null);
            return null;
        }
        // isDefault and resStatus are not stored; the subclass supplies them for each row.
        final boolean isDefault = isDefault();
        String caseId = c.getString(c.getColumnIndex("CASE_ID"));
        caseId = caseId == null ? "" : caseId;
        String caseLan = c.getString(c.getColumnIndex("CASE_LAN"));
        caseLan = caseLan == null ? "" : caseLan;
        String caseType = c.getString(c.getColumnIndex("CASE_TYPE"));
        caseType = caseType == null ? "" : caseType;
        final ResStatus resStatus = resolveResStatus(topicId, variation);
        // Only empty ids or ids starting with rule- or case- make a case; e.g. rule-3 and case-3
        // pass, while x-3 yields null.
        if (TextUtils.isEmpty(caseId) || caseId.startsWith("rule-") || caseId.startsWith("case-")) {
            return new TopicCase(null, caseId, topicId, caseType, caseLan, variation, isDefault, resStatus);
        }
        return null;
    }

    @NonNull
    public final List<TopicCase> queryTopicCases(SQLiteDatabase db, String selection) {
        final List<TopicCase> topicCases = new ArrayList<>();
        final StringBuilder sb = new StringBuilder("SELECT * FROM ").append(getTableName());
        if (!TextUtils.isEmpty(selection)) {
            sb.append(" WHERE ");
            sb.append(selection);
        }
        final String sqlStr = sb.toString();
        Cursor c = null;
        try {
            c = db.rawQuery(sqlStr, null);
            while (c.moveToNext()) {
                final TopicCase topicCase = readTopicCase(c);
                if (topicCase != null) {
                    putCache(topicCase.topicId, topicCase);
                    topicCases.add(topicCase);
                }
            }
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "TopicCaseModelImpl getTopicCases err:" + e.getMessage() + "\nsqlStr = " + sqlStr, null);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return topicCases;
    }

    @NonNull
    public List<TopicCase> getTopicCasesByIds(List<String> topicIds) {
        List<TopicCase> topicCases = new ArrayList<>();
        try {
            SQLiteDatabase db = null;
            for (String topicId : topicIds) {
                if (TextUtils.isEmpty(topicId)) continue;
                final TopicCase cache = (TopicCase) this.cache.get(topicId);
                if (cache != null) {
                    topicCases.add(cache);
                } else {
                    if (db == null) {
                        db = getHelper().getReadableDatabase();
                    }
                    // queryTopicCases caches the row it finds, so the next lookup of this id skips
                    // the database.
                    topicCases.addAll(queryTopicCases(getHelper().getReadableDatabase(), "TOPIC_ID = '" + escapeSqlLiteral(topicId) + "'"));
                }
            }
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "TopicCaseModelImpl getTopicCases err:" + e.getMessage(), null);
        }
        return topicCases;
    }

    /**
     * Inserted verbatim into every statement, so it must be a valid SQL table name.
     */
    public abstract String getTableName();

    /**
     * Asks the DbHelperManager singleton for a helper, passing context, this object as the
     * TableSchema, and account.
     */
    public final SQLiteOpenHelper getHelper() {
        return DbHelperManager.SingletonHolder.instance.getHelper(context, this, account);
    }

    /**
     * insertStr is placed directly before the table name, so it must end with a space. All
     * non-null cases are written in one transaction that reuses a single compiled statement.
     */
    public final void insertTopicCases(String insertStr, List<TopicCase> topicCases) {
        if (CommonUtils.isEmpty2(topicCases)) return;
        for (TopicCase topicCase : topicCases) {
            if (topicCase == null) continue;
            // The cache takes every non-null case before the database opens, so the cache holds
            // them even if the write fails.
            putCache(topicCase.topicId, topicCase);
        }
        SQLiteDatabase db = null;
        SQLiteStatement stmt = null;
        try {
            db = getHelper().getWritableDatabase();
            db.beginTransactionNonExclusive();
            final String sqlStr = insertStr + getTableName()
                    + "(TOPIC_ID, CASE_ID, CASE_TYPE, CASE_LAN, VARIATIONS) VALUES (?, ?, ?, ?, ?)";
            stmt = db.compileStatement(sqlStr);
            for (TopicCase topicCase : topicCases) {
                if (topicCase == null) continue;
                // A failing row is reported and skipped. The loop goes on and the transaction is
                // still marked successful, so the other rows commit.
                try {
                    stmt.bindString(1, topicCase.topicId);
                    stmt.bindString(2, topicCase.caseId);
                    stmt.bindString(3, topicCase.caseType);
                    stmt.bindString(4, topicCase.caseLan);
                    stmt.bindString(5, topicCase.variations.toString());
                    stmt.execute();
                    // Clears the five bound values before the next row reuses the statement.
                    stmt.clearBindings();
                } catch (SQLiteException e) {
                    AssertionHelper.fail(context, "TopicCaseModelImpl insertTopicCases err:"
                            + e.getMessage() + "\ntopicId =" + topicCase.topicId + "\nsqlStr = " + sqlStr, null);
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "TopicCaseModelImpl insertTopicCases err:" + e.getMessage(), null);
        } finally {
            if (stmt != null) {
                stmt.close();
            }
            if (db != null) {
                try {
                    // Commits only if setTransactionSuccessful ran and rolls back otherwise.
                    // Errors from ending the transaction are dropped.
                    db.endTransaction();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Runs on the caller's database, so it can share the caller's transaction. Values are escaped
     * and inlined as literals. A topic with no row gets nothing inserted, and the cache is not
     * touched. OR REPLACE makes a constraint conflict replace the clashing row instead of failing.
     */
    public final void updateTopicCase(SQLiteDatabase db, TopicCase topicCase) {
        final StringBuilder sb = new StringBuilder();
        sb.append("UPDATE OR REPLACE ");
        sb.append(getTableName()).append(" SET ");
        sb.append("CASE_ID").append(" = '");
        sb.append(escapeSqlLiteral(topicCase.caseId)).append("', ");
        sb.append("CASE_TYPE").append(" = '");
        sb.append(escapeSqlLiteral(topicCase.caseType)).append("', ");
        sb.append("CASE_LAN").append(" = '");
        sb.append(escapeSqlLiteral(topicCase.caseLan)).append("', ");
        sb.append("VARIATIONS").append(" = '");
        sb.append(escapeSqlLiteral(topicCase.variations.toString()));
        sb.append("' WHERE ").append("TOPIC_ID").append(" = '");
        sb.append(escapeSqlLiteral(topicCase.topicId)).append("'");
        final String sqlStr = sb.toString();
        try {
            db.execSQL(sqlStr);
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "TopicCaseModelImpl updateTopicCaseDb err:" + e.getMessage() + "\nsqlStr = " + sqlStr, null);
        }
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSqlLiteral(String value) {
        // E.g. it's becomes it''s; null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Copied into every TopicCase read from this table.
     */
    public abstract boolean isDefault();

    /**
     * Called once per row by readTopicCase, with the parsed variations; the result becomes the
     * case's resStatus.
     */
    public abstract ResStatus resolveResStatus(@NonNull String topicId, @NonNull JsonObject variation);
}
