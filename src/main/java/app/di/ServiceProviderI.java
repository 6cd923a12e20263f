/*
 * On each get call, returns a new SubcomponentFactoryI inner instance of the held AppComponent,
 * constructed with a null argument.
 */
package app.di;

import javax.inject.Provider;

public class ServiceProviderI implements Provider<Object> {

    public final AppComponent outer;

    @Override
    public Object get() {
        return this.outer.new SubcomponentFactoryI(null);
    }

    public ServiceProviderI(AppComponent component) {
        this.outer = component;
    }

}
