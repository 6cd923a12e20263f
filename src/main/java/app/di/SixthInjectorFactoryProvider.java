package app.di;

import javax.inject.Provider;

/**
 * Hands out the component's PersonalLikeFragmentFactory.
 */
public class SixthInjectorFactoryProvider implements Provider<Object> {
  public final AppComponent component;

  public SixthInjectorFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override public Object get() {
    return component.new PersonalLikeFragmentFactory(null);
  }
}
