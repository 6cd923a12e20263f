/*
 * Builds a new PostViewModel on each get() call. Its PostRepository is taken from the injected
 * provider at that moment, not when the factory is constructed.
 */
package app.post.repository;

import javax.inject.Provider;

public final class UserInfoPresenterFactory implements Provider<PostViewModel> {
    public final Provider<PostRepository> repositoryProvider;

    @Override // javax.inject.Provider
    public PostViewModel get() {
        PostRepository postRepository = this.repositoryProvider.get();
        return new PostViewModel(postRepository);
    }

    public UserInfoPresenterFactory(Provider<PostRepository> provider) {
        this.repositoryProvider = provider;
    }
}
