/*
 * Base store type plus the marker interface for store editors.
 */
package userproperty.store;

import app.service.ServiceModule;

public abstract class StoreBase extends ServiceModule {

    public interface EditorContract {}

}
