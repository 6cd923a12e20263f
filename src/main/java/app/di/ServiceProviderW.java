/*
 * On each get call, returns a new SubcomponentFactoryW inner instance of the held AppComponent,
 * constructed with a null argument.
 */
package app.di;

import javax.inject.Provider;

public class ServiceProviderW implements Provider<Object> {

    public final AppComponent outer;

    @Override
    public Object get() {
        return this.outer.new SubcomponentFactoryW(null);
    }

    public ServiceProviderW(AppComponent component) {
        this.outer = component;
    }

}
