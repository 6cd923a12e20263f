/*
 * Gives the injector map a new LogoutFragmentFactory, bound to this component, on every get.
 */
package app.di;

import javax.inject.Provider;

public class LogoutFragmentFactoryProvider implements Provider<Object> {
  public final AppComponent component;

  public LogoutFragmentFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override public Object get() {
    return component.new LogoutFragmentFactory(null);
  }
}
