package app.di;

import javax.inject.Provider;

/**
 * Hands out the component's PostEvaluationFragmentFactory.
 */
public class ThirdInjectorFactoryProvider implements Provider<Object> {
  public final AppComponent component;

  public ThirdInjectorFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override public Object get() {
    return component.new PostEvaluationFragmentFactory(null);
  }
}
