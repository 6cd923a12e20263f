/*
 * On each get call, returns a new SubcomponentFactoryA inner instance of the held AppComponent,
 * constructed with a null argument.
 */
package app.di;

import javax.inject.Provider;

public class ServiceProviderA implements Provider<Object> {

    public final AppComponent outer;

    @Override
    public Object get() {
        return this.outer.new SubcomponentFactoryA(null);
    }

    public ServiceProviderA(AppComponent component) {
        this.outer = component;
    }

}
