/*
 * Preloads the resources of one topic. It makes sure the topic directory exists under the resource
 * base directory, then enqueues a download for each resource not already on disk. Resources whose
 * file path type is 2 are skipped. Each enqueued task gets a ResourceDownloadListener that shares
 * one pending set with the others, along with the topic id and the callback. An empty topic id or
 * a directory that cannot be created ends the run with nothing enqueued.
 */
package app.autopilot.resource;

import android.text.TextUtils;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import net.vallara.autopilot.core.resource.Resource;

import app.autopilot.util.Logger;

public class ResourcePreloadRunnable implements Runnable{
        public final ResourceManager manager;
        public final List resources;
        public final String topicId;
        public final Runnable callback;

        public ResourcePreloadRunnable(ResourceManager manager, List resources, String topicId, Runnable callback) {
            this.manager = manager;
            this.resources = resources;
            this.topicId = topicId;
            this.callback = callback;
        }


        @Override
        public void run() {
            if (!TextUtils.isEmpty(topicId)) {
                File topicDir = new File(Resource.getBaseDir(manager.context), topicId);
                // exists() is checked first because mkdirs returns false for a directory that
                // already exists.
                if (topicDir.exists() || topicDir.mkdirs()) {
                    HashSet pendingTasks = new HashSet<>();
                    for (Resource resource : (List<Resource>) resources) {
                        if (resource.getFilePathType() == 2) {
                            continue;
                        }
                        // The target path comes from the resource itself, not from topicDir.
                        File targetFile = new File(resource.getTargetFilePath());
                        // already downloaded
                        if (targetFile.exists()) {
                            continue;
                        }
                        Logger.println(3, "Autopilot-Fetch-Resource",
                                "Start to preload resource: topicID = '" + topicId + "', url = '" + resource.getUrl() + "'");
                        ResourceTaskKey task = new ResourceTaskKey(resource, targetFile.getPath());
                        task.callback = new ResourceDownloadListener(manager, pendingTasks, task, callback, topicId, resource);
                        // The task joins the shared pending set before it is enqueued.
                        pendingTasks.add(task);
                        // manager.downloader must already be set; here it is dereferenced without
                        // a check.
                        manager.downloader.enqueue(task);
                    }
                }
            }
        }
    }
