/*
 * Supplies a PostApi by asking the injected provider for a RetrofitProvider, reading its
 * postRetrofit value as a Retrofit and letting Retrofit create the interface. The module and the
 * RetrofitProvider must be non-null, and a null result throws a NullPointerException instead of
 * being returned.
 */
package app.di;

import app.feed.network.RetrofitProvider;
import app.post.repository.PostApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteServiceProvider implements Provider<PostApi> {

    @Override
    public PostApi get() {
        RepositoryModule repositoryModule = module;
        // The RetrofitProvider is fetched before the module check, so that provider runs even when
        // the module turns out to be null.
        RetrofitProvider remoteRepository = remoteRepositoryProvider.get();
        Objects.requireNonNull(repositoryModule);
        if (remoteRepository == null) {
            throw new NullPointerException("remoteRepository");
        }
        PostApi api = ((Retrofit) remoteRepository.postRetrofit.getValue()).create(PostApi.class);
        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }

    public final RepositoryModule module;

    public final Provider<RetrofitProvider> remoteRepositoryProvider;

    public RemoteServiceProvider(
            RepositoryModule module,
            Provider<RetrofitProvider> remoteRepositoryProvider) {
        this.module = module;
        this.remoteRepositoryProvider = remoteRepositoryProvider;
    }
}
