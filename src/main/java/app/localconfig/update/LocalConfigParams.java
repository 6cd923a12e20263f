/*
 * Bundles a context with the SDK config JSON for the local-config checks.
 */
package app.localconfig.update;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

public final class LocalConfigParams {

    @NonNull
    public final Context context;
    @NonNull
    public final JsonObject config;

    public LocalConfigParams(@NonNull Context context, @NonNull JsonObject config) {
        // Keeps the application context, so these params do not hold on to a shorter-lived context
        // such as an Activity.
        this.context = context.getApplicationContext();
        this.config = config;
    }

}
