/*
 * Builds a new PostRepository on each get() call from a PostApi and a UserInfoStore, both taken
 * from their providers at call time.
 */
package app.post.repository;

import javax.inject.Provider;

public final class UserInfoStoreFactory implements Provider<PostRepository> {
    public final Provider<PostApi> dataSourceProvider;
    public final Provider<UserInfoStore> localStoreProvider;

    @Override // javax.inject.Provider
    public PostRepository get() {
        // The API is fetched before the store, so if the first provider throws, the second is
        // never asked.
        PostApi postApi = this.dataSourceProvider.get();
        UserInfoStore userInfoStore = this.localStoreProvider.get();
        return new PostRepository(postApi, userInfoStore);
    }

    public UserInfoStoreFactory(Provider<PostApi> provider, Provider<UserInfoStore> provider2) {
        this.dataSourceProvider = provider;
        this.localStoreProvider = provider2;
    }
}
