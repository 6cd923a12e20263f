package app.di;

import javax.inject.Provider;

/**
 * Hands out the component's PersonalCenterFragmentFactory.
 */
public class TwelfthInjectorFactoryProvider implements Provider<Object> {
  public final AppComponent component;

  public TwelfthInjectorFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override public Object get() {
    return component.new PersonalCenterFragmentFactory(null);
  }
}
