/*
 * Retrofit call adapter that wraps each Call in a new CallEmitter and returns that emitter's
 * asFlow result; responseType, which Retrofit uses to pick the body converter, is the type given
 * to the constructor.
 */
package app.feed.network;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.CallAdapter;

public final class DeferredCallAdapterFactory<T> implements CallAdapter {
    public final Type responseType;

    public DeferredCallAdapterFactory(@NotNull Type type) {
        this.responseType = type;
    }

    @Override
    public Object adapt(Call call) {
        return new CallEmitter(call).asFlow();
    }

    @Override
    @NotNull
    public Type responseType() {
        return this.responseType;
    }
}
