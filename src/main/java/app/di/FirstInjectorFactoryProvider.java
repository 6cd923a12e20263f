package app.di;

import javax.inject.Provider;

/**
 * Hands out the component's CommunityInspirationHomeFragmentFactory.
 */
public class FirstInjectorFactoryProvider implements Provider<Object> {
  public final AppComponent component;

  public FirstInjectorFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override public Object get() {
    return component.new CommunityInspirationHomeFragmentFactory(null);
  }
}
