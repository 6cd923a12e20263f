package app.di;

import javax.inject.Provider;

/**
 * Hands out the component's PostEditPreviewFragmentFactory.
 */
public class EleventhInjectorFactoryProvider implements Provider<Object> {
  public final AppComponent component;

  public EleventhInjectorFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override public Object get() {
    return component.new PostEditPreviewFragmentFactory(null);
  }
}
