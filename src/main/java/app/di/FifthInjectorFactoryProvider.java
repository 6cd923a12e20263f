package app.di;

import javax.inject.Provider;

/**
 * Hands out the component's PostEditActivityFactory.
 */
public class FifthInjectorFactoryProvider implements Provider<Object> {
  public final AppComponent component;

  public FifthInjectorFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override public Object get() {
    return component.new PostEditActivityFactory(null);
  }
}
