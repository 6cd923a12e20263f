/*
 * Builds the app's Room AppDatabase on the file picplus_user.db for the provided Application.
 */
package app.di;

import android.app.Application;

import androidx.room.Room;

import com.camera.photoeditor.repository.db.AppDatabase;

import javax.inject.Provider;

public final class AppDatabaseProvider implements Provider {
  public final RepositoryModule module;
  public final Provider<Application> applicationProvider;

  @Override public Object get() {
    Application application = applicationProvider.get();
    // When a schema change has no migration, Room drops and recreates the tables, losing stored
    // rows, rather than failing to open.
    return Room.databaseBuilder(application, AppDatabase.class, "picplus_user.db")
        .fallbackToDestructiveMigration()
        .build();
  }

  public AppDatabaseProvider(RepositoryModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

}
