/*
 * On each get call, returns a new SubcomponentFactoryE inner instance of the held AppComponent,
 * constructed with a null argument.
 */
package app.di;

import javax.inject.Provider;

public class ServiceProviderE implements Provider<Object> {

    public final AppComponent outer;

    @Override
    public Object get() {
        return this.outer.new SubcomponentFactoryE(null);
    }

    public ServiceProviderE(AppComponent component) {
        this.outer = component;
    }

}
