/*
 * A Dagger module with no bindings of its own; it includes AppModule.
 */
package app.di;

import dagger.Module;

@Module(includes = AppModule.class)
public final class RepositoryModule {

}
