/*
 * Content provider used only as an entry point for call(): the caller passes a method name and a
 * bundle carrying an activity's unique name, and the provider posts an activity start or stop task
 * onto the session controller's work handler. The query, insert, update and delete methods do
 * nothing and return 0 or null. getSessionUri builds and caches the content URI that callers use
 * to reach this provider.
 */
package net.vallara.autopilot.session;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.session4.ActivityStartTask;
import app.session4.ActivityStopTask;
import app.session4.DefaultAutopilotSessionController;
import app.autopilot.util.Logger;

public class SessionProvider extends ContentProvider {
    /**
     * Method names accepted by call(); any other name yields an empty bundle and posts no task.
     */
    static final String CALL_SESSION_ON_ACTIVITY_START = "CALL_SESSION_ON_ACTIVITY_START";
    static final String CALL_SESSION_ON_ACTIVITY_STOP = "CALL_SESSION_ON_ACTIVITY_STOP";

    /**
     * Bundle key for the activity name; when it is absent, call() returns an empty bundle and
     * posts nothing.
     */
    static final String EXTRA_SESSION_ACTIVITY_CLASS_UNIQUE_NAME = "EXTRA_SESSION_ACTIVITY_CLASS_UNIQUE_NAME";


    /**
     * Cached by getSessionUri and shared process-wide, so the package name of the first context
     * passed fixes its value.
     */
    public static Uri authorityUri;

    public SessionProvider() {
    }

    @NonNull
    public static Uri getSessionUri(Context context) {
        if (authorityUri != null) {
            return authorityUri;
        }
        authorityUri = Uri.parse(new StringBuilder("content://").append(context.getPackageName()).append(".net.vallara.autopilot.session.SessionProvider").toString());
        return authorityUri;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up; returning true reports that the provider loaded.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        Bundle result = null;
        // getContext() is null before the provider is attached, so there is no controller to
        // dispatch to.
        if (getContext() == null) {
            return null;
        }
        DefaultAutopilotSessionController instance = DefaultAutopilotSessionController.getInstance(getContext());
        // Null, rather than an empty bundle, tells the caller that the call was not handled.
        if (instance == null || extras == null) {
            return result;
        }

        Logger.println(Log.DEBUG, "SessionProvider", "call()  method = " + method + " extras = " + extras);
        result = new Bundle();
        switch (method) {
            case CALL_SESSION_ON_ACTIVITY_START:
                if (extras.containsKey(EXTRA_SESSION_ACTIVITY_CLASS_UNIQUE_NAME)) {
                    String activityUniqueName = extras.getString(EXTRA_SESSION_ACTIVITY_CLASS_UNIQUE_NAME);
                    // The task is posted rather than run here, so call() returns before it runs,
                    // and start and stop tasks run in posting order on that handler.
                    instance.workHandler.post(new ActivityStartTask(instance, activityUniqueName));
                }
                break;
            case CALL_SESSION_ON_ACTIVITY_STOP:
                if (extras.containsKey(EXTRA_SESSION_ACTIVITY_CLASS_UNIQUE_NAME)) {
                    String activityUniqueName = extras.getString(EXTRA_SESSION_ACTIVITY_CLASS_UNIQUE_NAME);
                    instance.workHandler.post(new ActivityStopTask(instance, activityUniqueName));
                }
                break;
        }
        // An empty bundle is returned for every handled call, including unknown method names.
        return result;
    }
}
