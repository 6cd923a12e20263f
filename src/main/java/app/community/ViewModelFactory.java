/*
 * Supplies a new UserViewModel on each get, taking its UserRepository from the injected provider
 * at that call rather than at construction.
 */
package app.community;

import com.camera.photoeditor.community.repository.UserRepository;

import javax.inject.Provider;

public final class ViewModelFactory implements Provider {
    @Override
    public Object get() {
        UserRepository repository = this.repositoryProvider.get();
        return new UserViewModel(repository);
    }


    public ViewModelFactory(Provider<UserRepository> repositoryProvider) {
        super();
        this.repositoryProvider = repositoryProvider;
    }

    public final Provider<UserRepository> repositoryProvider;
}
