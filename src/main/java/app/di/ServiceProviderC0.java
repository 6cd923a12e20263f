/*
 * On each get call, returns a new SubcomponentFactoryC0 inner instance of the held AppComponent,
 * constructed with a null argument.
 */
package app.di;

import javax.inject.Provider;

public class ServiceProviderC0 implements Provider<Object> {

    public final AppComponent outer;

    @Override
    public Object get() {
        return this.outer.new SubcomponentFactoryC0(null);
    }

    public ServiceProviderC0(AppComponent component) {
        this.outer = component;
    }

}
