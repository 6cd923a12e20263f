/*
 * Base type for records that are stored in SQLite tables and serialized to JSON. Subclasses supply
 * the table name, the column pairs, ContentValues filling, cursor reading and JSON conversion.
 * This class turns the column pairs into a CREATE TABLE statement, fills a possibly reused
 * ContentValues, and sets a formatted dateTime before producing JSON. It also makes shallow copies
 * through clone. The constructor stamps the creation time in epoch milliseconds.
 */
package app.log.config;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppHelpers;

/**
 * 数据库交互的时候，用到的数据结构
 */
public abstract class DbRecord implements Cloneable {
    /**
     * One formatter is shared by all records. It uses the device's default time zone to render
     * time into dateTime.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public DbRecord() {
        this.time = System.currentTimeMillis();
    }

    /**
     * The creation time in epoch milliseconds. It is the source for dateTime and is shown in
     * toString.
     */
    public long time;
    public String dateTime;

    public String sid;
    public String userId;
    public String userUniqueId;
    public String sessionId;
    public long dbId;

    public abstract DbRecord parseJson(@NonNull JSONObject json);

    public abstract JSONObject toJson() throws JSONException;

    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public Object clone() {
        // Delegates to copy. DbRecord implements Cloneable, so Object.clone returns a shallow
        // field copy of the runtime subclass.
        return copy();
    }

    /**
     * Returns a flat array that alternates column names and types. It must have an even length, or
     * getCreateSql reads past its end.
     */
    public abstract String[] getColumns();

    public abstract void fillValues(@NonNull ContentValues values);

    @NonNull
    public abstract DbRecord fromCursor(@NonNull Cursor cursor);

    /**
     * Generate one sql create table statement current model.
     */
    public final String getCreateSql() {
        String[] columns = getColumns();
        if (columns != null) {
            StringBuilder sb = new StringBuilder(128);
            sb.append("create table if not exists ");
            sb.append(getTableName());
            sb.append("(");
            // Each step consumes one name and one type. For example, {"id","integer primary
            // key","name","text"} gives "create table if not exists T(id integer primary key,name
            // text)".
            for (int i = 0; i < columns.length; i += 2) {
                sb.append(columns[i]);
                sb.append(" ");
                sb.append(columns[i + 1]);
                sb.append(",");
            }
            // Drops the trailing comma left by the last pair.
            sb.delete(sb.length() - 1, sb.length());
            sb.append(")");
            return sb.toString();
        }
        return null;
    }

    @NonNull
    public abstract String getTableName();

    public DbRecord copy() {
        try {
            return (DbRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            AppLogger.logError(e);
            // Reached only if Object.clone refuses, in which case clone also yields null.
            return null;
        }
    }

    public abstract void readJson(@NonNull JSONObject jsonObject) throws JSONException;

    public final ContentValues toContentValues(@Nullable ContentValues reuse) {
        ContentValues cv;
        // The reused instance is cleared first, so no values left over from an earlier record end
        // up in the insert.
        if (reuse != null) {
            cv = reuse;
            cv.clear();
        } else {
            cv = new ContentValues();
        }
        fillValues(cv);
        return cv;
    }

    public String getSidTag() {
        return AppHelpers.newBuilder("sid:").append(sid).toString();
    }

    @NonNull
    public final JSONObject toJsonObject() {
        try {
            // dateTime is refreshed before toJson so the subclass output carries the current
            // formatted time. If toJson throws, the method returns null.
            dateTime = DATE_FORMAT.format(new Date(time));
            return toJson();
        } catch (JSONException e) {
            AppLogger.logError(e);
        }
        return null;
    }

    @NonNull
    @Override
    public String toString() {
        // With debugging off, this falls back to Object's default class@hash form.
        if (!AppLogger.debugEnabled) {
            return super.toString();
        }
        String tableName = getTableName();
        String simpleName = getClass().getSimpleName();
        // Both the table name and the class name are shown only when they differ ignoring case.
        if (!simpleName.equalsIgnoreCase(tableName)) {
            tableName = AppHelpers.newBuilderTwo(tableName, ", ").append(getClass().getSimpleName()).toString();
        }
        String lastSid = "-";
        // Shows the sid up to its first dash: "abc-123" gives "abc", a sid without a dash is shown
        // whole, and a null sid shows "-".
        if (this.sid != null) {
            int index = this.sid.indexOf("-");
            if (index >= 0) {
                lastSid = this.sid.substring(0, index);
            } else {
                lastSid = this.sid;
            }
        }
        return AppHelpers.newBuilderThree("{", tableName, ", ").append(getSidTag()).append(", ").append(lastSid).append(", ").append(time).append("}").toString();
    }
}
