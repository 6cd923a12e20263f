package app.di;

import javax.inject.Provider;

/**
 * Hands out the component's PostPersonCenterFragmentFactory.
 */
public class FourthInjectorFactoryProvider implements Provider<Object> {
  public final AppComponent component;

  public FourthInjectorFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override public Object get() {
    return component.new PostPersonCenterFragmentFactory(null);
  }
}
