/*
 * Supplies AllPostDao on each get by reading the AppDatabase from its provider and calling
 * allPostDao; AppComponent caches the result with DoubleCheck.
 */
package app.di;

import com.camera.photoeditor.community.repository.AllPostDao;
import com.camera.photoeditor.repository.db.AppDatabase;

import java.util.Objects;

import javax.inject.Provider;

public final class AllPostDaoProvider implements Provider {
  public final RepositoryModule module;
  public final Provider<AppDatabase> appDatabaseProvider;

  @Override public Object get() {
    AppDatabase appDatabase = appDatabaseProvider.get();
    AllPostDao allPostDao = appDatabase.allPostDao();
    // A null DAO fails here with a NullPointerException carrying this message.
    Objects.requireNonNull(allPostDao, "Cannot return null from a non-@Nullable @Provides method");
    return allPostDao;
  }

  public AllPostDaoProvider(RepositoryModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }
}
