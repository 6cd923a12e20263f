/*
 * On each get call, returns a new SubcomponentFactoryM inner instance of the held AppComponent,
 * constructed with a null argument.
 */
package app.di;

import javax.inject.Provider;

public class ServiceProviderM implements Provider<Object> {

    public final AppComponent outer;

    @Override
    public Object get() {
        return this.outer.new SubcomponentFactoryM(null);
    }

    public ServiceProviderM(AppComponent component) {
        this.outer = component;
    }

}
