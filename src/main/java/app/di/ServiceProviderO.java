/*
 * On each get call, returns a new SubcomponentFactoryO inner instance of the held AppComponent,
 * constructed with a null argument.
 */
package app.di;

import javax.inject.Provider;

public class ServiceProviderO implements Provider<Object> {

    public final AppComponent outer;

    @Override
    public Object get() {
        return this.outer.new SubcomponentFactoryO(null);
    }

    public ServiceProviderO(AppComponent component) {
        this.outer = component;
    }

}
