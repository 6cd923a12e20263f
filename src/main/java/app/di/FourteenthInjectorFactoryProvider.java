package app.di;

import javax.inject.Provider;

/**
 * Hands out the component's HomeNewFragmentFactory.
 */
public class FourteenthInjectorFactoryProvider implements Provider<Object> {
  public final AppComponent component;

  public FourteenthInjectorFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override public Object get() {
    return component.new HomeNewFragmentFactory(null);
  }
}
