/*
 * Base for the SQLite helpers. It prefixes the database file name with the account id, turns on
 * write-ahead logging, and caches one writable SQLiteDatabase in a SoftReference. Both getters
 * therefore hand out that same instance. Subclasses supply entity class lists, and only classes
 * implementing TableSchema are instantiated to create or upgrade tables.
 */
package u0.a.h.i.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import java.lang.ref.SoftReference;
import java.util.List;

import app.service.AccountId;

public abstract class BaseDbHelper extends SQLiteOpenHelper {
    /**
     * DbHelperManager reads this to pick the per-thread map or the shared map; the constructor
     * sets it to true.
     */
    public boolean threadScoped;
    public final Context appContext;
    public SoftReference<SQLiteDatabase> databaseRef;

    public BaseDbHelper(@NonNull Context context, @NonNull AccountId accountId, String name, int version) {
        // AccountId.EMPTY keeps the bare name, so helpers without an account all open the same
        // file.
        super(context, !accountId.equals(AccountId.EMPTY) ? accountId.value + "_" + name : name, null, version);
        appContext = context.getApplicationContext();
        setWriteAheadLoggingEnabled(true);
        threadScoped = true;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return getDatabase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return getDatabase();
    }

    /**
     * 使用SoftReference缓存DB实例
     */
    public final SQLiteDatabase getDatabase() {
        // The cached database is reused only if the reference is still live and the database is
        // open; otherwise a new writable handle replaces the reference.
        if (databaseRef != null) {
            SQLiteDatabase database = databaseRef.get();
            if (database != null && database.isOpen()) {
                return database;
            }
        }
        SQLiteDatabase database = super.getWritableDatabase();
        databaseRef = new SoftReference<>(database);
        return database;
    }

    public void createTables(List<Class> entities, SQLiteDatabase db) {
        TableSchema schema;
        try {
            // The try wraps the whole loop. The first class whose no-arg instantiation fails ends
            // it silently, and later classes in the list get no tables.
            for (Class entity : entities) {
                // 仅创建 TableSchema 的实现类
                if (TableSchema.class.isAssignableFrom(entity)) {
                    schema = (TableSchema)entity.newInstance();
                    schema.create(db);
                }
            }
        } catch (InstantiationException | IllegalAccessException e) {
        }
    }

    public void upgradeTables(List<Class> entities, SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            TableSchema schema;
            for (Class entity : entities) {
                // 仅更新 TableSchema 的实现类
                if (TableSchema.class.isAssignableFrom(entity)) {
                    schema = (TableSchema)entity.newInstance();
                    schema.upgrade(db, oldVersion, newVersion);
                }
            }
        } catch (InstantiationException | IllegalAccessException e) {
        }
    }
}
