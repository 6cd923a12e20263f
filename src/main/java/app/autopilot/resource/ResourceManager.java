/*
 * Process-wide holder of the download dispatcher and the Context used for resource directories;
 * both start unset.
 */
package app.autopilot.resource;

import android.annotation.SuppressLint;
import android.content.Context;

import app.task.TaskDispatcher;

public class ResourceManager {

    @SuppressLint("StaticFieldLeak")
    public static final ResourceManager INSTANCE = new ResourceManager();

    public TaskDispatcher downloader;
    public Context context = null;

}
