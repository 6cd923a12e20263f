/*
 * Value type for a paging load's network status plus an optional message. It offers shared
 * constants for the loaded, loading and no-more cases, and its equality is based on the fields.
 */
package app.feed.network;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PagingNetworkState {
    @NotNull
    public static final PagingNetworkState LOADED = new PagingNetworkState(Status.SUCCESS, null);
    @NotNull
    public static final PagingNetworkState LOADING = new PagingNetworkState(Status.RUNNING, null);
    /**
     * Carries the text "no_more", the same text that NetworkStateReporter looks for in error
     * messages before posting this constant.
     */
    @NotNull
    public static final PagingNetworkState NO_MORE = new PagingNetworkState(Status.NO_MORE, "no_more");
    public static final Companion Companion = new Companion(null);
    @NotNull
    public final Status state;
    @Nullable
    public final String msg;

    public enum Status {
        RUNNING,
        SUCCESS,
        FAILED,
        NO_MORE
    }

    public PagingNetworkState(@NotNull Status status, @Nullable String msg) {
        this.state = status;
        this.msg = msg;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Compares state and msg, so a fresh PagingNetworkState(Status.SUCCESS, null) equals
        // LOADED, and callers should compare with equals rather than identity.
        if (this != obj) {
            if (obj instanceof PagingNetworkState) {
                PagingNetworkState pagingNetworkState = (PagingNetworkState) obj;
                return Intrinsics.areEqual(this.state, pagingNetworkState.state) && Intrinsics.areEqual(this.msg, pagingNetworkState.msg);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Status status = this.state;
        int msgHash = 0;
        // Computed as stateHash*31 + msgHash, with a null msg counting as 0. An enum's hash is its
        // identity hash, so the result can differ between runs.
        int hashCode = (status != null ? status.hashCode() : 0) * 31;
        String msg = this.msg;
        if (msg != null) {
            msgHash = msg.hashCode();
        }
        return hashCode + msgHash;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder("PagingNetworkState(state=");
        builder.append(this.state);
        builder.append(", msg=");
        builder.append(this.msg);
        builder.append(")");
        return builder.toString();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
