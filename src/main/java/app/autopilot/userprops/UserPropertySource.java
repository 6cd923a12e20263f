/*
 * Base service module whose subclasses produce Snapshot objects; Snapshot itself declares no
 * methods.
 */
package app.autopilot.userprops;

import androidx.annotation.NonNull;

import app.service.ServiceModule;

public abstract class UserPropertySource extends ServiceModule {

	@NonNull
	public abstract Snapshot createSnapshot();

	public interface Snapshot {
	}

}
