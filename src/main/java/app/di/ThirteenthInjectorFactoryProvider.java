package app.di;

import javax.inject.Provider;

/**
 * Hands out the component's HomeABFragmentFactory.
 */
public class ThirteenthInjectorFactoryProvider implements Provider<Object> {
  public final AppComponent component;

  public ThirteenthInjectorFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override public Object get() {
    return component.new HomeABFragmentFactory(null);
  }
}
