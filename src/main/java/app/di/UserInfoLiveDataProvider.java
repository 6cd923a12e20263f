/*
 * Supplies the user repository's LiveData of UserInfo. It asks the injected provider for a
 * UserRepository, requires both that repository and the module to be non-null, and returns
 * getLiveUserInfo(). The repository is fetched on every get call, and a null LiveData throws a
 * NullPointerException rather than being returned.
 */
package app.di;

import androidx.lifecycle.LiveData;

import com.camera.photoeditor.community.repository.UserInfo;
import com.camera.photoeditor.community.repository.UserRepository;

import java.util.Objects;

import javax.inject.Provider;

public final class UserInfoLiveDataProvider implements Provider<LiveData<UserInfo>> {

    @Override
    public LiveData<UserInfo> get() {
        RepositoryModule repositoryModule = module;
        UserRepository userRepository = userRepositoryProvider.get();
        Objects.requireNonNull(repositoryModule);
        if (userRepository == null) {
            throw new NullPointerException("userRepository");
        }
        LiveData<UserInfo> liveUserInfo = userRepository.getLiveUserInfo();
        Objects.requireNonNull(liveUserInfo, "Cannot return null from a non-@Nullable @Provides method");
        return liveUserInfo;
    }

    public final RepositoryModule module;

    public final Provider<UserRepository> userRepositoryProvider;

    public UserInfoLiveDataProvider(RepositoryModule module, Provider<UserRepository> userRepositoryProvider) {
        this.module = module;
        this.userRepositoryProvider = userRepositoryProvider;
    }
}
