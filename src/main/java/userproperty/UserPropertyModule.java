/*
 * Service contract offering an editor for writing user properties and a view for reading them.
 */
package userproperty;

import androidx.annotation.NonNull;

import app.service.Service2;

public abstract class UserPropertyModule extends Service2 {

    @NonNull
    public abstract PropertyEditor createEditor();

    @NonNull
    public abstract UserProperties getUserProperties();

    public interface PropertyEditor {
    }
}
