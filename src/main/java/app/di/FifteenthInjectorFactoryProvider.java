package app.di;

import javax.inject.Provider;

/**
 * Hands out the component's SettingsFragmentFactory.
 */
public class FifteenthInjectorFactoryProvider implements Provider<Object> {
  public final AppComponent component;

  public FifteenthInjectorFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override public Object get() {
    return component.new SettingsFragmentFactory(null);
  }
}
