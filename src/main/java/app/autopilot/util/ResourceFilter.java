/*
 * The contract for deciding whether a resource counts as incomplete.
 */
package app.autopilot.util;

import androidx.annotation.NonNull;

import net.vallara.autopilot.core.resource.Resource;

public interface ResourceFilter {
    boolean isIncomplete(@NonNull Resource resource);
}
