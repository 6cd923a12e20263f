/*
 * An empty Dagger module with no bindings; RepositoryModule includes it.
 */
package app.di;

import dagger.Module;

@Module
public abstract class AppModule {

}
