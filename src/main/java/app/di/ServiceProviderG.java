/*
 * On each get call, returns a new SubcomponentFactoryG inner instance of the held AppComponent,
 * constructed with a null argument.
 */
package app.di;

import javax.inject.Provider;

public class ServiceProviderG implements Provider<Object> {

    public final AppComponent outer;

    @Override
    public Object get() {
        return this.outer.new SubcomponentFactoryG(null);
    }

    public ServiceProviderG(AppComponent component) {
        this.outer = component;
    }

}
