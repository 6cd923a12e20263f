package app.push;

import app.post.repository.PostRepository;

/**
 * Each get() builds a new ServerPushTokenUploader with a PostRepository fetched from
 * dependencyProvider at that moment.
 */
public final class PushWorkerProvider implements t0.a.a {
    public final t0.a.a<PostRepository> dependencyProvider;

    @Override
    public Object get() {
        Object object = dependencyProvider.get();
        PostRepository repository = (PostRepository) object;
        return new ServerPushTokenUploader(repository);
    }

    public PushWorkerProvider(t0.a.a<PostRepository> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }
}
