/*
 * A ResourceFilter that rejects nothing. Each resource passed to isIncomplete is appended to the
 * caller's list, so a filtering pass also collects resources.
 */
package app.autopilot.topic;

import androidx.annotation.NonNull;

import java.util.List;

import app.autopilot.util.ResourceFilter;
import net.vallara.autopilot.core.resource.Resource;

public class ResourceCollector implements ResourceFilter {

    /**
     * The caller's list is held and appended to directly.
     */
    public final List resources;

    public ResourceCollector(TopicManager topicManager, List resources) {
        this.resources = resources;
    }

    @Override
    public boolean isIncomplete(@NonNull Resource resource) {
        resources.add(resource);
        // Always false, so no resource is reported as incomplete.
        return false;
    }
}
