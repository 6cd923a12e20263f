/*
 * Immutable holder that bundles a paged-list stream, its network-state stream and a retry
 * callback. Its equals, hashCode and toString are value-style and cover all three fields.
 */
package app.feed.network;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PageListing<T> {
    @NotNull
    public final LiveData<PagedList<T>> pagedList;
    @NotNull
    public final LiveData<PagingNetworkState> networkState;
    @NotNull
    public final Function0<Unit> retry;

    public PageListing(@NotNull LiveData<PagedList<T>> pagedList, @NotNull LiveData<PagingNetworkState> networkState, @NotNull Function0<Unit> retry) {
        this.pagedList = pagedList;
        this.networkState = networkState;
        this.retry = retry;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Identity returns true at once. Otherwise it is equal only to another PageListing whose
        // three fields match by equals, which for LiveData instances is identity.
        if (this != obj) {
            if (obj instanceof PageListing) {
                PageListing pageListing = (PageListing) obj;
                if (Intrinsics.areEqual(this.pagedList, pageListing.pagedList) && Intrinsics.areEqual(this.networkState, pageListing.networkState) && Intrinsics.areEqual(this.retry, pageListing.retry)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        LiveData<PagedList<T>> pagedList = this.pagedList;
        int retryHash = 0;
        // Uses the standard 31-multiplier combination, with a null field counting as 0: field
        // hashes a, b, c give (a*31 + b)*31 + c, so 1, 2, 3 gives 1026, and overflow wraps
        // silently.
        int hashCode = (pagedList != null ? pagedList.hashCode() : 0) * 31;
        LiveData<PagingNetworkState> networkState = this.networkState;
        int hashCode2 = (hashCode + (networkState != null ? networkState.hashCode() : 0)) * 31;
        Function0<Unit> retry = this.retry;
        if (retry != null) {
            retryHash = retry.hashCode();
        }
        return hashCode2 + retryHash;
    }

    @Override
    @NotNull
    public String toString() {
        // Yields text such as PageListing(pagedList=..., networkState=..., retry=...), with each
        // part from that field's own toString.
        StringBuilder builder = new StringBuilder("PageListing(pagedList=");
        builder.append(this.pagedList);
        builder.append(", networkState=");
        builder.append(this.networkState);
        builder.append(", retry=");
        builder.append(this.retry);
        builder.append(")");
        return builder.toString();
    }
}
