/*
 * On each get call, returns a new SubcomponentFactoryU inner instance of the held AppComponent,
 * constructed with a null argument.
 */
package app.di;

import javax.inject.Provider;

public class ServiceProviderU implements Provider<Object> {

    public final AppComponent outer;

    @Override
    public Object get() {
        return this.outer.new SubcomponentFactoryU(null);
    }

    public ServiceProviderU(AppComponent component) {
        this.outer = component;
    }

}
