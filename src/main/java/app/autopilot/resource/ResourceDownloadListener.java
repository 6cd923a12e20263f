/*
 * Holds everything about one resource download: the pending-task set it belongs to, the task, the
 * completion runnable, the topic id and the resource. ResourcePreloadRunnable sets one as each
 * download task's callback.
 */
package app.autopilot.resource;

import java.util.Set;

import net.vallara.autopilot.core.resource.Resource;

import app.task.TaskCallback;

public class ResourceDownloadListener implements TaskCallback {

    public ResourceDownloadListener(ResourceManager manager, Set pendingTasks, ResourceTaskKey task, Runnable onComplete, String topicId, Resource resource) {
        this.pendingTasks = pendingTasks;
        this.task = task;
        this.onComplete = onComplete;
        this.topicId = topicId;
        this.resource = resource;
    }

    /**
     * One set instance is shared by every listener created in the same preload run.
     */
    public final Set pendingTasks;
    public final ResourceTaskKey task;
    public final Runnable onComplete;
    public final String topicId;
    public final Resource resource;
}
