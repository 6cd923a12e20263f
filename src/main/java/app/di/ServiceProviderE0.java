/*
 * On each get call, returns a new SubcomponentFactoryE0 inner instance of the held AppComponent,
 * constructed with a null argument.
 */
package app.di;

import javax.inject.Provider;

public class ServiceProviderE0 implements Provider<Object> {

    public final AppComponent outer;

    @Override
    public Object get() {
        return this.outer.new SubcomponentFactoryE0(null);
    }

    public ServiceProviderE0(AppComponent component) {
        this.outer = component;
    }

}
