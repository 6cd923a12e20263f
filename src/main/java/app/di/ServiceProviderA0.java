/*
 * On each get call, returns a new SubcomponentFactoryA0 inner instance of the held AppComponent,
 * constructed with a null argument.
 */
package app.di;

import javax.inject.Provider;

public class ServiceProviderA0 implements Provider<Object> {

    public final AppComponent outer;

    @Override
    public Object get() {
        return this.outer.new SubcomponentFactoryA0(null);
    }

    public ServiceProviderA0(AppComponent component) {
        this.outer = component;
    }

}
