/*
 * Wraps a ResourceDownloadTask as a dispatcher Task and defines when two such tasks conflict: both
 * the target path and the URL must match under TextUtils.equals. A task of any other type never
 * conflicts with it.
 */
package app.autopilot.resource;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import net.vallara.autopilot.core.resource.Resource;

import app.task.Task;

public class ResourceTaskKey extends Task {
    public ResourceTaskKey( @NonNull Resource resource,  @NonNull String targetPath) {
        super(new ResourceDownloadTask(resource, targetPath));
    }

    @Override
    public boolean conflictsWith(Task t) {
        if (t instanceof ResourceTaskKey) {
            ResourceTaskKey o = (ResourceTaskKey)t;
            // For example, the same URL bound for two different paths does not conflict, nor do
            // two URLs aimed at one path.
            return (TextUtils.equals(((ResourceDownloadTask)this.owner).targetPath, ((ResourceDownloadTask) o.owner).targetPath)
                    && TextUtils.equals(((ResourceDownloadTask)this.owner).resource.getUrl(), ((ResourceDownloadTask) o.owner).resource.getUrl()));
        }
        return false;
    }
}
