/*
 * Returns the AndroidViewModelFactory for the provided Application; getInstance hands back one
 * shared instance, and AppComponent also caches this provider's result.
 */
package app.di;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

public final class ViewModelFactoryProvider implements Provider {
  public final RepositoryModule module;
  public final Provider<Application> applicationProvider;

  @Override public Object get() {
    Application application = applicationProvider.get();
    return ViewModelProvider.AndroidViewModelFactory.getInstance(application);
  }

  public ViewModelFactoryProvider(
      RepositoryModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }
}
