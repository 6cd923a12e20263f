/*
 * A coroutine body in the form a suspend lambda takes on the JVM; it asks the owning
 * UserViewModel's repository to load the user's posts. The coroutine machinery calls create, or
 * invoke, which calls create, to get a fresh copy bound to the scope, then runs invokeSuspend
 * once. The body never suspends, so it finishes in that one step.
 */
package app.community;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class LoadUserPostsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;


    @NotNull
    @Override
    public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> completion) {
        if (completion == null) {
            Intrinsics.checkNotNullParameter(null, "completion");
            throw null;
        }

        // Each start gets a new instance, so the scope stored on one run is not seen by another.
        LoadUserPostsAction action = new LoadUserPostsAction(this.owner, completion);
        action.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) action;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((LoadUserPostsAction) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        // Rethrows the failure if the coroutine was resumed with one, before any work is done.
        kotlin.ResultKt.throwOnFailure(result);
        this.owner.getUserRepository().loadUserPosts();
        return Unit.INSTANCE;
    }


    public LoadUserPostsAction(UserViewModel owner, Continuation completion) {
        // Arity 2 matches Function2: the scope value plus the continuation.
        super(2, completion);
        this.owner = owner;
    }

    public final UserViewModel owner;
}
