/*
 * Value holder for one named request setting: an enabled flag, a JSON payload, an HTTP method from
 * HttpConnection2, and the integers priority and limit. The constructor assigns each argument once
 * to a public final field.
 */
package app.autopilot.fetch;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import app.http2.HttpConnection2;

public final class ConfigRecord
{
    public ConfigRecord( @NonNull String name, boolean enabled,
                  @NonNull JsonObject payload,
                  @NonNull HttpConnection2.Method method, int priority, int limit )
    {
        this.name = name;
        this.enabled = enabled;
        this.payload = payload;
        this.method = method;
        this.priority = priority;
        this.limit = limit;
    }

    @NonNull
    public final String name;

    public final boolean enabled;

    @NonNull
    public final JsonObject payload;

    @NonNull
    public final HttpConnection2.Method method;

    public final int priority;
    public final int limit;
}
