/*
 * Gives the injector map a new PersonalChangeNameFragmentFactory on each get, created as an inner
 * instance of the given component.
 */
package app.di;

import javax.inject.Provider;

public class PersonalChangeNameFactoryProvider implements Provider<Object> {
  public final AppComponent component;

  public PersonalChangeNameFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override public Object get() {
    return component.new PersonalChangeNameFragmentFactory(null);
  }
}
