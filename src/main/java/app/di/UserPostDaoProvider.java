/*
 * Supplies the UserPostDao from the AppDatabase handed out by the injected provider, which is
 * fetched anew on each get call. Both the module and the database must be non-null, and a null DAO
 * from userPostDao() throws a NullPointerException instead of being returned.
 */
package app.di;

import com.camera.photoeditor.community.repository.UserPostDao;
import com.camera.photoeditor.repository.db.AppDatabase;

import java.util.Objects;

import javax.inject.Provider;

public final class UserPostDaoProvider implements Provider<UserPostDao> {

    @Override
    public UserPostDao get() {
        RepositoryModule repositoryModule = this.module;
        AppDatabase appDatabase = this.appDatabaseProvider.get();
        Objects.requireNonNull(repositoryModule);
        if (appDatabase == null) {
            throw new NullPointerException("appDatabase");
        }
        UserPostDao dao = appDatabase.userPostDao();
        Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
        return dao;
    }

    public UserPostDaoProvider(RepositoryModule module, Provider<AppDatabase> appDatabaseProvider) {
        this.module = module;
        this.appDatabaseProvider = appDatabaseProvider;
    }

    public final RepositoryModule module;
    public final Provider<AppDatabase> appDatabaseProvider;

}
