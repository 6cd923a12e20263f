/*
 * On each get call, returns a new SubcomponentFactoryI0 inner instance of the held AppComponent,
 * constructed with a null argument.
 */
package app.di;

import javax.inject.Provider;

public class ServiceProviderI0 implements Provider<Object> {

    public final AppComponent outer;

    @Override
    public Object get() {
        return this.outer.new SubcomponentFactoryI0(null);
    }

    public ServiceProviderI0(AppComponent component) {
        this.outer = component;
    }

}
