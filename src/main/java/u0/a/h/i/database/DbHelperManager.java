/*
 * Hands out SQLiteOpenHelper instances per account for the config database and for AutoPilot.db. A
 * lookup checks the calling thread's ThreadLocal map first, then the shared ConcurrentHashMap.
 * Only then does it build a helper under the manager's monitor, storing thread-scoped helpers per
 * thread and the rest in the shared map. getHelper picks the database from the entity's class.
 */
package u0.a.h.i.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.common.CommonUtils;
import app.service.AccountId;

public final class DbHelperManager {

    // 用安全的方式实现的单例
    public static class SingletonHolder {
        /**
         * The JVM initializes the holder on first access to instance, so the manager is created
         * lazily and only once.
         */
        @SuppressLint("StaticFieldLeak")
        public static final DbHelperManager instance = new DbHelperManager();
    }

    // 配置数据库
    public volatile Map<AccountId, SQLiteOpenHelper> configHelpers;
    // AutoPilot数据库
    public volatile Map<AccountId, SQLiteOpenHelper> autoPilotHelpers;
    public List<Class> autoPilotEntities;

    /**
     * Per-thread maps for helpers whose threadScoped flag is true. Each thread creates its own
     * HashMap on its first lookup, so these maps are never shared.
     */
    public final ThreadLocal<Map<AccountId, BaseDbHelper>> configThreadHelpers = new ThreadLocal<>();
    public final ThreadLocal<Map<AccountId, BaseDbHelper>> autoPilotThreadHelpers = new ThreadLocal<>();

    private DbHelperManager() {
        configHelpers = new ConcurrentHashMap<>();
        autoPilotHelpers = new ConcurrentHashMap<>();
        autoPilotEntities = CommonUtils.getExtraTopicClasses();
    }

    public SQLiteOpenHelper getConfigHelper(@NonNull Context context, @NonNull AccountId accountId) {
        Map<AccountId, BaseDbHelper> helperMap = configThreadHelpers.get();
        if (helperMap == null) {
            helperMap = new HashMap<>();
            configThreadHelpers.set(helperMap);
        }
        BaseDbHelper dbHelper = helperMap.get(accountId);
        if (dbHelper != null) {
            return dbHelper;
        }

        // The shared map is read without the lock first, and the synchronized block repeats the
        // check before creating a helper.
        if (configHelpers.containsKey(accountId)) {
            return configHelpers.get(accountId);
        }
        synchronized (this) {
            if (configHelpers.containsKey(accountId)) {
                return configHelpers.get(accountId);
            } else {
                dbHelper = new AutoPilotConfigDbHelper(context, accountId);
                // The BaseDbHelper constructor sets threadScoped to true, so a new helper goes
                // into the calling thread's map. Two threads asking for account "42" therefore
                // each build their own helper.
                if (dbHelper.threadScoped) {
                    helperMap.put(accountId, dbHelper);
                } else {
                    configHelpers.put(accountId, dbHelper);
                }
                return dbHelper;
            }
        }
    }

    public SQLiteOpenHelper getAutoPilotHelper(@NonNull Context context, @NonNull AccountId accountId) {
        // Same lookup order as getConfigHelper, applied to the AutoPilot.db maps.
        Map<AccountId, BaseDbHelper> helperMap = autoPilotThreadHelpers.get();
        if (helperMap == null) {
            helperMap = new HashMap<>();
            autoPilotThreadHelpers.set(helperMap);
        }
        BaseDbHelper dbHelper = helperMap.get(accountId);
        if (dbHelper != null) {
            return dbHelper;
        }

        if (autoPilotHelpers.containsKey(accountId)) {
            return autoPilotHelpers.get(accountId);
        }
        synchronized (this) {
            if (autoPilotHelpers.containsKey(accountId)) {
                return autoPilotHelpers.get(accountId);
            } else {
                dbHelper = new AutoPilotDbHelper(context, accountId);
                if (dbHelper.threadScoped) {
                    helperMap.put(accountId, dbHelper);
                } else {
                    autoPilotHelpers.put(accountId, dbHelper);
                }
                return dbHelper;
            }
        }
    }

    public <T extends TableSchema> SQLiteOpenHelper getHelper(@NonNull Context context, @NonNull T entity, @NonNull AccountId accountId) {
        Class entityClass = entity.getClass();
        // Entity classes listed in getExtraTopicClasses go to AutoPilot.db, matching
        // AutoPilotDbHelper's table list; any other TableSchema goes to the config database.
        if (autoPilotEntities.contains(entityClass)) {
            return getAutoPilotHelper(context, accountId);
        } else {
            return getConfigHelper(context, accountId);
        }
    }
}
