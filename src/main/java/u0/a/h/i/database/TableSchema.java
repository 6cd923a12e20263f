package u0.a.h.i.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * The interface for construct database tables.
 */

public interface TableSchema {

    /**
     * Construct database tables with latest table schemas.
     * @param db the target database.
     */
    void create(SQLiteDatabase db);

    /**
     * Upgrade exist database to meet the latest table schemas.
     * @param db the target database.
     * @param oldVersion the target database's version.
     * @param newVersion the current version.
     */
    void upgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
