/*
 * Deferred builder handed to a lazy holder: invoke builds a Retrofit for one forum type of the
 * owning RetrofitProvider, chosen by kind.
 */
package app.feed.network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RetrofitInitializer extends Lambda implements Function0 {
    // 0 builds the post client, 1 the community client
    public final int kind;
    public final Object owner;

    public RetrofitInitializer(int kind, Object owner) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        if (kind == 0) {
            // The owner is cast on every call, so it must be a RetrofitProvider or invoke throws
            // ClassCastException.
            RetrofitProvider provider = (RetrofitProvider) this.owner;
            return RetrofitProvider.createRetrofit(provider, RetrofitProvider.baseUrl(provider, RetrofitProvider.ForumType.Post));
        } else if (kind == 1) {
            RetrofitProvider provider = (RetrofitProvider) this.owner;
            return RetrofitProvider.createRetrofit(provider, RetrofitProvider.baseUrl(provider, RetrofitProvider.ForumType.Community));
        } else {
            // Any other kind ends here; throwing null raises a NullPointerException.
            throw null;
        }
    }
}
