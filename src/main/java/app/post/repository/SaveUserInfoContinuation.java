/*
 * Runs as a two-argument suspend lambda. create binds a fresh copy to a scope, and either
 * invokeSuspend or invoke then sets the repository's liveUserInfo to the held PostUserInfo and
 * returns Unit.
 */
package app.post.repository;

import app.common.coroutines.CoroutineUtilsKt;

import kotlinx.coroutines.CoroutineScope;

import com.camera.photoeditor.edit.ui.post.repository.bean.PostUserInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Coroutine body that publishes the given user info on the repository
public final class SaveUserInfoContinuation extends SuspendLambda implements Function2 {
    public CoroutineScope scope;
    public final PostRepository repository;
    public final PostUserInfo userInfo;

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        // The resume result goes to throwOnFailure first, so liveUserInfo is set only if that call
        // returns normally.
        CoroutineUtilsKt.throwOnFailure(result);
        this.repository.liveUserInfo.setValue(this.userInfo);
        return Unit.INSTANCE;
    }

    public SaveUserInfoContinuation(PostRepository postRepository, PostUserInfo postUserInfo, Continuation continuation) {
        // Arity 2 matches Function2, whose arguments are the scope and the completion
        // continuation.
        super(2, continuation);
        this.repository = postRepository;
        this.userInfo = postUserInfo;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object scope, @NotNull Continuation<?> continuation) {
        // Each call builds a new instance with the same repository and user info, so one lambda
        // can start several coroutines, each with its own scope field.
        SaveUserInfoContinuation instance = new SaveUserInfoContinuation(this.repository, this.userInfo, continuation);
        instance.scope = (CoroutineScope) scope;
        return (Continuation<Unit>) (Continuation) instance;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs the body directly on the newly created instance; the steps are the same as
        // invokeSuspend given a Unit result.
        SaveUserInfoContinuation created = (SaveUserInfoContinuation) (Object) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        CoroutineUtilsKt.throwOnFailure(unit);
        created.repository.liveUserInfo.setValue(created.userInfo);
        return unit;
    }
}
