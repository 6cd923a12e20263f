/*
 * Service module that supplies committers for writing user properties; the committer interface
 * declares no methods.
 */
package app.autopilot.userproperty;

import androidx.annotation.NonNull;

import app.service.ServiceModule;

public abstract class UserPropertyProvider extends ServiceModule {
    @NonNull
    public abstract UserPropertyCommitter createCommitter();

    public interface UserPropertyCommitter {
    }
}
