/*
 * On each get call, returns a new SubcomponentFactoryC inner instance of the held AppComponent,
 * constructed with a null argument.
 */
package app.di;

import javax.inject.Provider;

public class ServiceProviderC implements Provider<Object> {

    public final AppComponent outer;

    @Override
    public Object get() {
        return this.outer.new SubcomponentFactoryC(null);
    }

    public ServiceProviderC(AppComponent component) {
        this.outer = component;
    }

}
