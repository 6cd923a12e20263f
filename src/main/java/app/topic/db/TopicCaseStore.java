/*
 * Reads and clears the TOPIC_CASE table and builds TopicCase objects from its rows. getTopicCases
 * opens the database and queryTopicCases walks every row through readTopicCase, which drops any
 * row it cannot build. SQL errors are reported through AssertionHelper; read failures give an
 * empty or partial list.
 */
package app.topic.db;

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

import net.vallara.autopilot.annotation.Database;
import net.vallara.autopilot.annotation.Model;

import app.config.ProcessMode;
import app.config.TrackType;
import app.topic.JsonUtils;
import u0.a.h.i.database.TableSchema;
import u0.a.h.i.database.DbHelperManager;
import app.topic.cases.ResStatus;
import app.topic.cases.TopicCase;
import app.autopilot.util.AssertionHelper;

@Database(dbPrefix = TrackType.Config)
@Model(scope = ProcessMode.ISOLATED)

public final class TopicCaseStore extends TopicCaseBase implements TableSchema {

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void create(SQLiteDatabase db) {
        // The UNIQUE constraint allows at most one row for each combination of topic, default flag
        // and availability. ROW_ID autoincrements and is later handed to TopicCase.
        String createString = "CREATE TABLE IF NOT EXISTS " +
                "TOPIC_CASE" +
                " (" +
                "ROW_ID" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "TOPIC_ID" + " TEXT NOT NULL, " +
                "CASE_ID" + " TEXT NOT NULL, " +
                "IS_DEFAULT" + " INTEGER NOT NULL, " +
                "CASE_TYPE" + " TEXT NOT NULL, " +
                "CASE_LAN" + " TEXT NOT NULL, " +
                "VARIATIONS" + " TEXT NOT NULL, " +
                "RES_STATUS" + " INTEGER NOT NULL, " +
                "IS_RULE" + " INTEGER NOT NULL, " +
                "IS_AVAILABLE" + " INTEGER NOT NULL," +

                "UNIQUE(" +
                "TOPIC_ID" + ", " +
                "IS_DEFAULT" + ", " +
                "IS_AVAILABLE" +
                ")" +

                ")";
        try {
            db.execSQL(createString);
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "TopicCaseModelImpl onCreate err:" + e.getMessage() + "\nsqlStr = " + createString, null);
        }

    }

    @Override
    public void clearTopicCases() {
        // The database is opened outside the try block, so a SQLiteException thrown while opening
        // it reaches the caller uncaught.
        SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
        SQLiteStatement stmt = null;
        String sql = "DELETE FROM TOPIC_CASE";
        try {
            stmt = db.compileStatement(sql);
            stmt.executeUpdateDelete();
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "TopicCaseModelImpl deleteTopicCases err:" + e.getMessage() + "\nsqlStr = " + sql, null);
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    @NonNull
    @Override
    public List<TopicCase> getTopicCases() {
        // If opening the database fails, this immutable empty list is what gets returned.
        List<TopicCase> list = Collections.emptyList();
        try {
            getDatabaseHelper().getReadableDatabase();
            list = queryTopicCases(getDatabaseHelper().getReadableDatabase());
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "TopicCaseModelImpl getTopicCases err:" + e.getMessage(), e);
        }
        return list;
    }

    public final SQLiteOpenHelper getDatabaseHelper() {
        return DbHelperManager.SingletonHolder.instance.getHelper(context, this, account);
    }

    /**
     * Returns null when VARIATIONS does not parse to a JSON object, or when the case id does not
     * pass the local-case test below.
     */
    @Nullable
    public final TopicCase readTopicCase(Cursor cursor) {
        ResStatus resStatus = ResStatus.UNKNOWN;
        String topicId = cursor.getString(cursor.getColumnIndex("TOPIC_ID"));
        if (topicId == null) {
            topicId = "";
        }
        String variationsStr = cursor.getString(cursor.getColumnIndex("VARIATIONS"));
        if (variationsStr == null) {
            variationsStr = "";
        }
        JsonObject variations = JsonUtils.parseObject(variationsStr);
        if (variations == null) {
            AssertionHelper.fail(context, "TopicCaseModelImpl construct TopicCase from cursor variations is null, topicId = " + topicId + " variationsStr = " + variationsStr, null);
            return null;
        }

        int isDefaultInt = cursor.getInt(cursor.getColumnIndex("IS_DEFAULT"));
        // Only the value 1 counts as default here; any other value, including 2, counts as false.
        boolean isDefault = isDefaultInt == 1;

        int statusInt = cursor.getInt(cursor.getColumnIndex("RES_STATUS"));
        // Unmapped values keep UNKNOWN; for example, a status of 5 yields ResStatus.UNKNOWN.
        switch (statusInt) {
            case 0:
                resStatus = ResStatus.NOT_INCLUDE;
                break;
            case 1:
                resStatus = ResStatus.COMPLETE;
                break;
            case 2:
                resStatus = ResStatus.NOT_COMPLETE;
                break;
            default:
                break;
        }


        // The row id is passed as the first TopicCase argument.
        Integer isRuleRowId = cursor.getInt(cursor.getColumnIndex("ROW_ID"));
        String caseId = cursor.getString(cursor.getColumnIndex("CASE_ID"));
        if (caseId == null) {
            caseId = "";
        }
        String caseLan = cursor.getString(cursor.getColumnIndex("CASE_LAN"));
        if (caseLan == null) {
            caseLan = "";
        }
        String caseType = cursor.getString(cursor.getColumnIndex("CASE_TYPE"));
        if (caseType == null) {
            caseType = "";
        }
        // A row is kept only if its case id is empty (a null column has already become "") or
        // starts with "rule-" or "case-". For example, "case-12" is kept, while "x-12" makes this
        // method return null.
        boolean isLocalCase = TextUtils.isEmpty(caseId)
                || caseId.startsWith("rule-")
                || caseId.startsWith("case-");
        return !isLocalCase ? null : new TopicCase(isRuleRowId, caseId, topicId, caseType, caseLan, variations, isDefault, resStatus);
    }

    /**
     * The caller supplies the database to read from; rows that readTopicCase rejects are skipped.
     */
    public final List<TopicCase> queryTopicCases(SQLiteDatabase database) {
        List<TopicCase> list = new ArrayList<>();
        String sql = "SELECT * FROM TOPIC_CASE";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                TopicCase topicCase = readTopicCase(cursor);
                if (topicCase != null) {
                    list.add(topicCase);
                }
            }
        } catch (SQLiteException e) {
            // A query error is logged here and the rows read so far are returned, so the catch in
            // getTopicCases only sees errors raised while opening the database.
            AssertionHelper.fail(context, "TopicCaseModelImpl getTopicCases err:" + e.getMessage() + "\nsqlStr = " + sql, null);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

}
