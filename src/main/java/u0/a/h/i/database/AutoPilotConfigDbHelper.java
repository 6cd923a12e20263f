/*
 * Opens the per-account AutoPilotConfig.db and creates or upgrades its tables from the classes
 * that CommonUtils.getTopicClasses lists.
 */
package u0.a.h.i.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.List;

import app.common.CommonUtils;
import app.service.AccountId;

public class AutoPilotConfigDbHelper extends BaseDbHelper {

    public AutoPilotConfigDbHelper(@NonNull Context context, @NonNull AccountId accountId) {
        // Schema version 3. For an account whose value is "42", BaseDbHelper names the file
        // "42_AutoPilotConfig.db".
        super(context, accountId, "AutoPilotConfig.db", 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        List<Class> entities = CommonUtils.getTopicClasses();
        createTables(entities, db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        List<Class> entities = CommonUtils.getTopicClasses();
        // Each TableSchema class receives both version numbers and handles its own migration.
        upgradeTables(entities, db, oldVersion, newVersion);
    }

}
