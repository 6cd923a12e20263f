package app.autopilot.fetch;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import app.http2.HttpConnection2;

/**
 * Fields are set once, but the payload JsonObject is held by reference, so changes the caller
 * makes to it still show through.
 */
public final class ConfigRecord
{
    public ConfigRecord( @NonNull String name, boolean enabled,
                  @NonNull JsonObject payload,
                  @NonNull HttpConnection2.Priority priority, int limit, int expires )
    {
        this.name = name;
        this.enabled = enabled;
        this.payload = payload;
        this.limit = limit;
        this.expires = expires;
    }

    @NonNull
    public final String name;

    public final boolean enabled;

    @NonNull
    public final JsonObject payload;

    public final int limit;
    public final int expires;
}
