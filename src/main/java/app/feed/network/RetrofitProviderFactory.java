/*
 * Injection provider that returns a new RetrofitProvider on each get call; Holder lazily keeps one
 * shared factory.
 */
package app.feed.network;

public final class RetrofitProviderFactory implements javax.inject.Provider<RetrofitProvider> {

    public static final class Holder {
        public static final RetrofitProviderFactory INSTANCE = new RetrofitProviderFactory();
    }

    @Override
    public RetrofitProvider get() {
        return new RetrofitProvider();
    }
}
