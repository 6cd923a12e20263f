package app.di;

import javax.inject.Provider;

/**
 * Hands out the component's PersonalCenterActivityFactory.
 */
public class TenthInjectorFactoryProvider implements Provider<Object> {
  public final AppComponent component;

  public TenthInjectorFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override public Object get() {
    return component.new PersonalCenterActivityFactory(null);
  }
}
