package app.di;

import javax.inject.Provider;

/**
 * Hands out the component's WorkManagerInitializerFactory.
 */
public class EighteenthInjectorFactoryProvider implements Provider<Object> {
  public final AppComponent component;

  public EighteenthInjectorFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override public Object get() {
    return component.new WorkManagerInitializerFactory(null);
  }
}
