/*
 * Turns each retrofit Response from the upstream flow into a Resource2 and emits it to the
 * downstream collector. ResultFlowThree creates one of these per collection.
 */
package app.post.repository;

import app.feed.network.Resource2;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;

public final class ResultFlowThreeCollector implements FlowCollector {
    public final FlowCollector collector;

    // Maps each response to a success or error resource before passing it on
    @Override // kotlinx.coroutines.flow.FlowCollector
    @Nullable
    public Object emit(Object value, @NotNull Continuation continuation) {
        Resource2 resource;
        FlowCollector flowCollector = this.collector;
        // Upstream values must be retrofit Response objects; anything else fails this cast with
        // ClassCastException.
        Response response = (Response) value;
        // isSuccessful holds for HTTP codes 200 to 299, so a 503 takes the else branch and carries
        // the status message.
        if (response.isSuccessful()) {
            Object body = response.body();
            resource = new Resource2.Success(body);
        } else {
            String message = response.message();
            Object body = response.body();
            resource = new Resource2.Error(message, body);
        }
        Object emitResult = flowCollector.emit(resource, continuation);
        // Returns the suspended marker unchanged so the caller can suspend; otherwise returns
        // Unit.
        return emitResult == CoroutineSingletons.COROUTINE_SUSPENDED ? emitResult : Unit.INSTANCE;
    }

    public ResultFlowThreeCollector(FlowCollector flowCollector, ResultFlowThree resultFlowThree) {
        this.collector = flowCollector;
    }
}
