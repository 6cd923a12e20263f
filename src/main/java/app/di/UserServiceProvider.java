/*
 * Supplies a UserService created from the Retrofit held in the RetrofitProvider's userRetrofit
 * value, with the RetrofitProvider fetched through the injected provider on each get call. The
 * module and the RetrofitProvider must be non-null. Retrofit.create builds a new proxy each time,
 * and a null result throws a NullPointerException.
 */
package app.di;

import app.feed.network.RetrofitProvider;

import com.camera.photoeditor.community.repository.UserService;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserServiceProvider implements Provider<UserService> {

    @Override
    public UserService get() {
        RepositoryModule repositoryModule = module;
        RetrofitProvider remoteRepository = remoteRepositoryProvider.get();
        Objects.requireNonNull(repositoryModule);
        if (remoteRepository == null) {
            throw new NullPointerException("remoteRepository");
        }
        UserService service = ((Retrofit) remoteRepository.userRetrofit.getValue()).create(UserService.class);
        Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }

    public final RepositoryModule module;

    public final Provider<RetrofitProvider> remoteRepositoryProvider;

    public UserServiceProvider(RepositoryModule module, Provider<RetrofitProvider> remoteRepositoryProvider) {
        this.module = module;
        this.remoteRepositoryProvider = remoteRepositoryProvider;
    }
}
