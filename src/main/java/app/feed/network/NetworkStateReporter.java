/*
 * Turns paging helper status reports into PagingNetworkState values posted to a LiveData. Running
 * beats failure: if any request type is RUNNING, the result is LOADING. Otherwise, any FAILED type
 * yields either NO_MORE or a FAILED state that carries the first error message. If neither holds,
 * the result is LOADED.
 */
package app.feed.network;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkStateReporter implements PagingRequestHelper.Listener {
    public final MutableLiveData liveData;

    public NetworkStateReporter(MutableLiveData mutableLiveData) {
        this.liveData = mutableLiveData;
    }

    @Override
    public void onStatusChange(@NotNull PagingRequestHelper.StatusReport report) {
        if (!(report.initial == PagingRequestHelper.Status.RUNNING || report.before == PagingRequestHelper.Status.RUNNING || report.after == PagingRequestHelper.Status.RUNNING)) {
            if (!(report.initial == PagingRequestHelper.Status.FAILED || report.before == PagingRequestHelper.Status.FAILED || report.after == PagingRequestHelper.Status.FAILED)) {
                this.liveData.postValue(PagingNetworkState.LOADED);
                return;
            }
            // Messages are gathered in RequestType order, and null errors and null messages are
            // skipped, so the first message comes from the earliest failing type.
            PagingRequestHelper.RequestType[] values = PagingRequestHelper.RequestType.values();
            ArrayList messages = new ArrayList();
            for (PagingRequestHelper.RequestType requestType : values) {
                Throwable error = report.errors[requestType.ordinal()];
                String message = error != null ? error.getMessage() : null;
                if (message != null) {
                    messages.add(message);
                }
            }
            String firstMessage = (String) kotlin.collections.CollectionsKt.firstOrNull(messages);
            // Only an exact "no_more" first message maps to NO_MORE. When no error had a message,
            // firstMessage is null and a FAILED state with a null msg is posted.
            if (Intrinsics.areEqual(firstMessage, "no_more")) {
                this.liveData.postValue(PagingNetworkState.NO_MORE);
                return;
            } else {
                this.liveData.postValue(new PagingNetworkState(PagingNetworkState.Status.FAILED, firstMessage));
                return;
            }
        }
        this.liveData.postValue(PagingNetworkState.LOADING);
    }
}
