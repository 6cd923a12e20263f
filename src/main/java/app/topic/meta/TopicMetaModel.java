/*
 * Keeps topic metadata in a SQLite table, TOPIC_META, with an in-memory cache in front of it, plus
 * a SharedPreferences map from each metadata value back to its key. onConfigChanged applies a
 * remote config in three steps. First it deletes the rows and cache entries for the ids in tags.
 * Then it replaces the rows for each TopicInfo in samples. Last it prunes the preference map using
 * tags and extends it from metadata. The query methods build results through readTopicMeta and put
 * every result in the cache, and findTopic checks that cache before the database.
 */
package app.topic.meta;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.vallara.autopilot.annotation.Database;
import net.vallara.autopilot.annotation.Model;

import app.config.PriorityLevel;
import app.config.TrackType;
import app.config.update.ConfigListener;
import config.RemoteConfig;
import app.autopilot.util.CommonUtils;
import app.autopilot.util.AssertionHelper;
import app.topic.JsonUtils;
import u0.a.h.i.database.TableSchema;
import u0.a.h.i.database.DbHelperManager;

/**
 * {@link TopicRepository}基于SQLite的实现
 */
@Database(dbPrefix = TrackType.Config)
@Model(initPriority = PriorityLevel.LEVEL_B)
public final class TopicMetaModel extends TopicRepository implements TableSchema, ConfigListener {

    /**
     * Assigned only in start(); onConfigChanged fails with a NullPointerException if start() has not
     * run first.
     */
    public SensitivityPrefs prefs;

    @Override
    public boolean start() {
        // onConfigChanged and getTopicNameById both read prefs, so they depend on this assignment.
        prefs = new SensitivityPrefs(context);
        return true;
    }

    // region schema

    @Override
    public void create(SQLiteDatabase db) {
        // TOPIC_ID is the primary key, so the REPLACE in onConfigChanged overwrites an existing row
        // instead of adding a duplicate.
        String sqlStr = "CREATE TABLE IF NOT EXISTS TOPIC_META"
                + " (TOPIC_ID TEXT PRIMARY KEY, TOPIC_NAME TEXT NOT NULL,"
                + " TOPIC_TYPE TEXT NOT NULL, TOPIC_PARAMS TEXT NOT NULL, IS_SP_LAN INTEGER DEFAULT 0)";
        // Each statement has its own try, so a failure is reported through AssertionHelper and the
        // index statement below is still attempted; nothing is thrown to the caller.
        try {
            db.execSQL(sqlStr);
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "TopicMetaModelImpl onCreate err1:" + e.getMessage() + "\nsqlStr = " + sqlStr, null);
        }

        // Indexes TOPIC_TYPE, the column that findTopicsByType filters on.
        sqlStr = "CREATE INDEX IF NOT EXISTS TOPIC_META_TOPIC_TYPE_index ON TOPIC_META(TOPIC_TYPE);";
        try {
            db.execSQL(sqlStr);
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "TopicMetaModelImpl onCreate err2:" + e.getMessage() + "\nsqlStr = " + sqlStr, null);
        }
    }

    /**
     * Does nothing on a version change, so existing tables and rows are kept as they are.
     */
    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // endregion

    @Override
    public void onConfigChanged(RemoteConfig config) {
        List<String> tagList = config.tags;
        // Each id in tags is dropped from the cache and collected into a single DELETE.
        if (!app.common.CommonUtils.isEmpty2(tagList)) {
            StringBuilder inStrSb = new StringBuilder();
            // 删除单个不再有效的topic信息
            for (String topicId : tagList) {
                cache.remove(topicId); // 同时删除缓存
                // sqlEscapeString wraps each id in single quotes and doubles any quote inside it,
                // so the ids can be spliced into the IN list; String.valueOf turns a null id into
                // the text null.
                inStrSb.append(DatabaseUtils.sqlEscapeString(String.valueOf(topicId))).append(",");
            }
            // Drops the comma left after the last id: for tags t1 and t2 the builder holds
            // 't1','t2', and inStr becomes 't1','t2'.
            inStrSb.deleteCharAt(inStrSb.length() - 1);
            String inStr = inStrSb.toString();

            SQLiteDatabase db = getDbHelper().getWritableDatabase();

            String sqlStr = "DELETE FROM TOPIC_META WHERE TOPIC_ID IN(" + inStr + ")";
            SQLiteStatement statement = null;
            try {
                statement = db.compileStatement(sqlStr);
                // A failed DELETE is reported and skipped, so the samples and preference steps
                // below still run.
                statement.executeUpdateDelete();
            } catch (SQLiteException e) {
                AssertionHelper.fail(context, "TopicMetaModelImpl archiveTopics err:" + e.getMessage() + "\nsqlStr = " + sqlStr, null);
            } finally {
                if (statement != null) {
                    statement.close();
                }
            }
        }

        // 更新单个topic信息
        List<TopicInfo> topicMetaList = config.samples;
        if (!app.common.CommonUtils.isEmpty2(topicMetaList)) {
            // 更新全量topic map
            for (TopicInfo topicInfo : topicMetaList) {
                // The cache is filled before the database write, so it holds the new samples even
                // if the write below fails.
                putCache(topicInfo.topicId, topicInfo);
            }

            SQLiteDatabase db = null;
            SQLiteStatement statement = null;
            try {
                db = getDbHelper().getWritableDatabase();
                // All replacements share one transaction, and they persist only if
                // setTransactionSuccessful is reached before endTransaction.
                db.beginTransactionNonExclusive();
                String sqlStr = "REPLACE INTO TOPIC_META(TOPIC_ID, TOPIC_NAME, TOPIC_TYPE, TOPIC_PARAMS, IS_SP_LAN) VALUES (?, ?, ?, ?, ?)";
                statement = db.compileStatement(sqlStr);
                for (TopicInfo topicInfo : topicMetaList) {
                    // Each row has its own try, so an SQLiteException on one topic is reported and
                    // the loop moves on; rows that succeeded are still committed.
                    try {
                        int i = 1;
                        statement.bindString(i++, topicInfo.topicId);
                        statement.bindString(i++, topicInfo.name);
                        statement.bindString(i++, topicInfo.type.toString());
                        // A null extra is stored as an empty string, which readTopicMeta reads
                        // back as null params.
                        statement.bindString(i++, topicInfo.extra != null ? topicInfo.extra.toString() : "");
                        // After four post-increments i is 5, the IS_SP_LAN slot; the boolean is
                        // stored as 1 or 0.
                        statement.bindLong(i, topicInfo.isSpLan ? 1 : 0);
                        statement.execute();
                        // Clears the values so the reused statement starts each row from fresh
                        // bindings.
                        statement.clearBindings();
                    } catch (SQLiteException e) {
                        AssertionHelper.fail(context, "TopicMetaModelImpl updateTopicMeta err:" + e.getMessage() + "\ntopicId = " + topicInfo.topicId + "\nsqlStr = " + sqlStr, null);
                    }
                }
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                // When compiling the statement fails, setTransactionSuccessful is skipped and
                // endTransaction in finally rolls the transaction back.
                AssertionHelper.fail(context, "TopicMetaModelImpl updateTopicMeta err:" + e.getMessage(), null);
            } finally {
                if (statement != null) {
                    statement.close();
                }
                // db is null only when getWritableDatabase threw, in which case no transaction was
                // begun and there is nothing to end.
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        // 更新敏感度变量参数
        SensitivityPrefs prefs = this.prefs;
        Objects.requireNonNull(prefs);
        List<String> deletedTopicIdList = config.tags;
        // Entries are matched by their stored value, because metadata keys are saved as preference
        // values; any entry whose value is one of the deleted ids is removed.
        if (deletedTopicIdList != null && deletedTopicIdList.size() > 0) {
            SharedPreferences.Editor spRemove = prefs.getPrefs().edit();
            // Removals go through the editor, not this map, so the loop never changes the map it
            // iterates.
            Map<String, ?> savedMap = prefs.getPrefs().getAll();
            for (Map.Entry<String, ?> entry : savedMap.entrySet()) {
                Object value = entry.getValue();
                // Only String values can equal an id, so entries of other types are kept.
                if (value instanceof String) {
                    if (deletedTopicIdList.contains((String) value)) {
                        spRemove.remove(entry.getKey());
                    }
                }
            }
            // The removals are applied before the puts below, which use a separate editor, so a
            // metadata key that also appears in tags ends up stored again.
            spRemove.apply();
        }
        Map<String, String> newTopicMap = config.metadata;
        if (newTopicMap != null && newTopicMap.size() > 0) {
            SharedPreferences.Editor spPut = prefs.getPrefs().edit();
            for (Map.Entry<String, String> entry : newTopicMap.entrySet()) {
                // Only in debuggable builds is a metadata value that already maps to a different
                // key reported; the put below still overwrites it, so the last key wins.
                if (CommonUtils.isDebuggable(prefs.context)) {
                    String existSceneId = prefs.getPrefs().getString(entry.getValue(), "");
                    if (!TextUtils.isEmpty(existSceneId) && !existSceneId.equals(entry.getKey())) {
                        AssertionHelper.fail(prefs.context, "SensitivityTopicIdMgr"
                                + "SensitivityTopic "
                                + existSceneId + " and " + entry.getKey()
                                + " have the same variation name.", null);
                    }
                }
                // Stored inverted: metadata {s1: v1} saves preference v1 -> s1, so
                // getTopicNameById(v1) returns s1.
                spPut.putString(entry.getValue(), entry.getKey());
            }
            spPut.apply();
        }
    }

    /**
     * 查询所有记录
     */
    @Override
    @NonNull
    public List<TopicInfo> getTopics() {
        List<TopicInfo> list = new ArrayList<>();
        Cursor cur = null;
        String sqlStr = "SELECT * FROM TOPIC_META";
        // On SQLiteException the error is reported and the rows read so far are returned, possibly
        // none.
        try {
            SQLiteDatabase db = getDbHelper().getReadableDatabase();
            cur = db.rawQuery(sqlStr, null);
            while (cur.moveToNext()) {
                list.add(readTopicMeta(cur));
            }
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "TopicMetaModelImpl getAllTopicMetas err:" + e.getMessage() + "\nsqlStr = " + sqlStr, null);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        // Caching happens after the cursor is closed, so every returned row is also available to
        // later findTopic calls.
        for (TopicInfo topic : list) {
            putCache(topic.topicId, topic);
        }
        return list;
    }

    @Override
    public @NonNull String getTopicNameById(String id) {
        // Looks id up among the preference keys written by onConfigChanged and returns the mapped
        // value, or an empty string when the key is absent.
        return prefs.getPrefs().getString(id, "");
    }

    /**
     * 根据topicId查询
     */
    @Override
    @Nullable
    public TopicInfo findTopic(String topicId) {
        // A null or empty id returns null without touching the cache or the database.
        if (TextUtils.isEmpty(topicId)) {
            return null;
        }
        TopicInfo topic = (TopicInfo) cache.get(topicId);
        if (topic != null) {
            return topic;
        }
        Cursor cur = null;
        // The id is escaped the same way as in the DELETE in onConfigChanged, so an id holding a
        // quote still matches.
        String sqlStr = "SELECT * FROM TOPIC_META WHERE TOPIC_ID = " + DatabaseUtils.sqlEscapeString(topicId);
        try {
            SQLiteDatabase db = getDbHelper().getReadableDatabase();
            cur = db.rawQuery(sqlStr, null);
            // TOPIC_ID is the primary key, so at most one row can match.
            if (cur.moveToNext()) {
                topic = readTopicMeta(cur);
            }
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "TopicMetaModelImpl getTopicMeta err:" + e.getMessage() + "\nsqlStr = " + sqlStr, null);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        // topic stays null when no row matched or the query failed; that result, null included, is
        // passed to putCache and returned.
        putCache(topicId, topic);
        return topic;
    }

    /**
     * 查询某类型所有记录
     *
     * @param type {@link TopicType2}
     */
    @Override
    @NonNull
    public List<TopicInfo> findTopicsByType(TopicType2 type) {
        List<TopicInfo> list = new ArrayList<>();
        Cursor cur = null;
        // Compares against the text that onConfigChanged bound through TopicType2.toString, for
        // example one_day for ONE_DAY.
        String sqlStr = "SELECT * FROM TOPIC_META WHERE TOPIC_TYPE = '" + type.key + "'";
        try {
            SQLiteDatabase db = getDbHelper().getReadableDatabase();
            cur = db.rawQuery(sqlStr, null);
            TopicInfo topicInfo;
            while (cur.moveToNext()) {
                topicInfo = readTopicMeta(cur);
                list.add(topicInfo);
            }
        } catch (SQLiteException e) {
            AssertionHelper.fail(context, "TopicMetaModelImpl getTopicMetas err:" + e.getMessage() + "\nsqlStr = " + sqlStr, null);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        for (TopicInfo topic : list) {
            putCache(topic.topicId, topic);
        }
        return list;
    }

    public final SQLiteOpenHelper getDbHelper() {
        // Asks the shared DbHelperManager instance for a helper on each call, passing the context,
        // this model and the account.
        return DbHelperManager.SingletonHolder.instance.getHelper(context, this, account);
    }

    @NonNull
    public final TopicInfo readTopicMeta(Cursor cur) {
        // Null TEXT columns become empty strings, so fromKey gets an empty type string rather than
        // null and maps it to LIFE_TIME.
        String topicId = cur.getString(cur.getColumnIndex("TOPIC_ID"));
        if (topicId == null) topicId = "";
        String topicTypeStr = cur.getString(cur.getColumnIndex("TOPIC_TYPE"));
        if (topicTypeStr == null) topicTypeStr = "";
        TopicType2 type = TopicType2.fromKey(topicTypeStr);
        String name = cur.getString(cur.getColumnIndex("TOPIC_NAME"));
        if (name == null) name = "";
        String paramStr = cur.getString(cur.getColumnIndex("TOPIC_PARAMS"));
        if (paramStr == null) paramStr = "";
        TopicParams params;
        // An empty TOPIC_PARAMS, as written for a null extra, yields null params.
        if (TextUtils.isEmpty(paramStr)) {
            params = null;
        } else {
            // Expects the form TopicParams.toString writes: {VERSION:2, PARAMS:{a:3}} gives
            // version 2 and one TopicCount a=3.
            JsonObject object = JsonUtils.parseObject(paramStr);
            Integer version = JsonUtils.getInt(object, "VERSION");
            // A missing VERSION counts as 0.
            if (version == null) version = 0;
            JsonObject paramsJsonObj = JsonUtils.getJsonObject(object, "PARAMS");
            List<TopicCount> topicCountList = new ArrayList<>();
            if (paramsJsonObj != null) {
                for (String paramName : paramsJsonObj.keySet()) {
                    Integer count = JsonUtils.getInt(paramsJsonObj, paramName);
                    // Entries for which getInt gives null are skipped.
                    if (count != null) {
                        topicCountList.add(new TopicCount(paramName, count));
                    }
                }
            }
            params = new TopicParams(version, topicCountList);
        }
        // Any non-zero value means true; rows written without the column get DEFAULT 0 and read as
        // false.
        int isSpLanInt = cur.getInt(cur.getColumnIndex("IS_SP_LAN"));
        boolean isSpLan = isSpLanInt != 0;
        return new TopicInfo(topicId, type, name, params, isSpLan);
    }

}
