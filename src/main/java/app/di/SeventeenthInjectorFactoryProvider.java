package app.di;

import javax.inject.Provider;

/**
 * Hands out the component's LoginDialogFragmentFactory.
 */
public class SeventeenthInjectorFactoryProvider implements Provider<Object> {
  public final AppComponent component;

  public SeventeenthInjectorFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override public Object get() {
    return component.new LoginDialogFragmentFactory(null);
  }
}
