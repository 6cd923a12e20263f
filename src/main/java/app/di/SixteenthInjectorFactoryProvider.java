package app.di;

import javax.inject.Provider;

/**
 * Hands out the component's EditActivityFactory.
 */
public class SixteenthInjectorFactoryProvider implements Provider<Object> {
  public final AppComponent component;

  public SixteenthInjectorFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override public Object get() {
    return component.new EditActivityFactory(null);
  }
}
