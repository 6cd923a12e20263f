/*
 * On each get call, returns a new SubcomponentFactoryG0 inner instance of the held AppComponent,
 * constructed with a null argument.
 */
package app.di;

import javax.inject.Provider;

public class ServiceProviderG0 implements Provider<Object> {

    public final AppComponent outer;

    @Override
    public Object get() {
        return this.outer.new SubcomponentFactoryG0(null);
    }

    public ServiceProviderG0(AppComponent component) {
        this.outer = component;
    }

}
