/*
 * Wraps an upstream Flow so that collecting it sends each upstream value through a
 * ResultFlowTwoCollector before it reaches the caller's collector.
 */
package app.post.repository;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResultFlowTwo implements Flow {
    public final Flow upstream;

    public ResultFlowTwo(Flow flow) {
        this.upstream = flow;
    }

    @Override // kotlinx.coroutines.flow.Flow
    @Nullable
    public Object collect(@NotNull FlowCollector flowCollector, @NotNull Continuation continuation) {
        Object collect = this.upstream.collect(new ResultFlowTwoCollector(flowCollector, this), continuation);
        // Follows the suspend calling convention: the suspended marker is passed up unchanged, and
        // otherwise completion is reported as Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
