/*
 * Provider that, on each get, takes a PostRepository from its dependency provider and returns a
 * new ServerPushTokenUploader built with it.
 */
package app.push;

import app.post.repository.PostRepository;

public final class PushWorkerProvider implements javax.inject.Provider {
    public final javax.inject.Provider<PostRepository> dependencyProvider;

    @Override
    public Object get() {
        Object object = dependencyProvider.get();
        PostRepository repository = (PostRepository) object;
        return new ServerPushTokenUploader(repository);
    }

    public PushWorkerProvider(javax.inject.Provider<PostRepository> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }
}
