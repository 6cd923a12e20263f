package app.di;

import javax.inject.Provider;

/**
 * Hands out the component's PostEditFragmentFactory.
 */
public class SecondInjectorFactoryProvider implements Provider<Object> {
  public final AppComponent component;

  public SecondInjectorFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override public Object get() {
    return component.new PostEditFragmentFactory(null);
  }
}
