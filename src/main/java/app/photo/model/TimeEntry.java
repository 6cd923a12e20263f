/*
 * Time label entry in the media list, compared and hashed by its time string alone.
 */
package app.photo.model;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TimeEntry extends MediaItem {
    @NotNull
    public String time;

    /**
     * Entries with the same time text are equal, whatever their identity.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof TimeEntry) {
                TimeEntry entry = (TimeEntry) other;
                if (Intrinsics.areEqual(this.time, entry.time)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * A null time hashes to 0, consistent with equals, where areEqual treats two null times as
     * equal.
     */
    @Override
    public int hashCode() {

        String time = this.time;
        return time != null ? time.hashCode() : 0;
    }

    @NotNull
    @Override
    public String toString() {
        return "TimeEntry(time=" + this.time + ")";
    }

    public TimeEntry(@NotNull String time) {
        super();
        this.time = time;
    }
}
