/*
 * On each get call, returns a new SubcomponentFactoryY inner instance of the held AppComponent,
 * constructed with a null argument.
 */
package app.di;

import javax.inject.Provider;

public class ServiceProviderY implements Provider<Object> {

    public final AppComponent outer;

    @Override
    public Object get() {
        return this.outer.new SubcomponentFactoryY(null);
    }

    public ServiceProviderY(AppComponent component) {
        this.outer = component;
    }

}
