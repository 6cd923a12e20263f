/*
 * On a session end, at most once per local calendar day, deletes files under the resource base
 * directory that no TopicStore still claims, then stores the clean time. ConfigStore supplies the
 * last clean date, with Long.MIN_VALUE meaning never cleaned. Subfolders whose names start with
 * "topic-" are handed to the TopicStore of each ServiceProvider from manager, and the target paths
 * of the returned resources form the keep set. manager must be assigned before the first session
 * end, because onSessionEnd dereferences it without a check.
 */
package app.topic;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

import net.vallara.autopilot.annotation.SerialThread;
import net.vallara.autopilot.core.resource.Resource;

import app.autopilot.resource.ResourceManager;
import app.service.MainServiceRegistry;
import app.service.ServiceManager;
import app.service.ServiceProvider;
import app.autopilot.topic.TopicStore;
import app.autopilot.config.ConfigStore;
import app.autopilot.config.PrefsConfigStore;
import app.session3.SessionEndListener;
import app.autopilot.util.Logger;
import app.helpers.AppHelpers;

/**
 * Resource 清理工具
 */
public class ResourceCleaner implements SessionEndListener {

    public ServiceManager manager;

    /**
     * Holder class that gives a lazily created singleton: the instance is built on first access to
     * InstanceHolder, and JVM class initialisation makes that creation thread-safe.
     */
    public static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static final ResourceCleaner instance = new ResourceCleaner();
    }

    private ResourceCleaner() {
    }

    @SerialThread
    @Override
    public void onSessionEnd(long sessionEndTime) {
        // Without a ConfigStore there is no date to check and nowhere to record the clean, so
        // nothing is cleaned.
        ConfigStore configStore = ((MainServiceRegistry) manager.getContainer()).getService(ConfigStore.class);
        if (configStore == null) {
            return;
        }
        long lastCleanDate = configStore.getResourceLastCleanDate(Long.MIN_VALUE);
        Calendar lastCalendar = Calendar.getInstance();
        // MIN_VALUE marks that no clean has been recorded, so the first session end skips the day
        // check and always cleans.
        if (lastCleanDate != Long.MIN_VALUE) {
            lastCalendar.setTimeInMillis(lastCleanDate);
        }
        if (lastCleanDate != Long.MIN_VALUE) {
            // clean at most once per local calendar day
            Calendar calendar = Calendar.getInstance();
            // With the last clean on day 200, a session end on day 200 skips; day 201 or any later
            // year cleans.
            boolean isLaterDay = calendar.get(Calendar.YEAR) > lastCalendar.get(Calendar.YEAR)
                    || (calendar.get(Calendar.YEAR) == lastCalendar.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) > lastCalendar.get(Calendar.DAY_OF_YEAR));
            if (!isLaterDay) {
                return;
            }
        }

        ResourceManager resourceManager = ResourceManager.INSTANCE;
        ArrayList<String> folders = new ArrayList<>();
        File baseDir = new File(Resource.getBaseDir(resourceManager.context));
        if (baseDir.exists()) {
            for (File folder : baseDir.listFiles()) {
                if (folder.exists() && folder.isDirectory()) {
                    folders.add(folder.getName());
                }
            }
        }
        Logger.println(3, "Autopilot-Resource", AppHelpers.newBuilderString("scanResourceFolders folders = ").append(folders.toString()).toString());
        ArrayList<String> topicFolders = new ArrayList<>();
        for (String folder : folders) {
            if (folder.startsWith("topic-")) {
                topicFolders.add(folder);
            }
        }

        ArrayList<Resource> usefulResources = new ArrayList<>();
        for (ServiceProvider next : manager.getServices()) {
            TopicStore topicStore = next.getService(TopicStore.class);
            if (topicStore != null) {
                usefulResources.addAll(topicStore.getResources(topicFolders));
            }
        }
        Logger.println(3, "TopicsCleaner", AppHelpers.newBuilderString("cleanResourceInternal usefulResources = ").append(usefulResources.toString()).toString());

        ResourceManager cleanManager = ResourceManager.INSTANCE;
        // Matching is by exact string equality with File.getAbsolutePath, so a target path written
        // in another form does not protect its file.
        HashSet<String> usefulPaths = new HashSet<>();
        for (Resource resource : usefulResources) {
            if (!TextUtils.isEmpty(resource.getTargetFilePath())) {
                usefulPaths.add(resource.getTargetFilePath());
            }
        }
        File resourceDir = new File(Resource.getBaseDir(cleanManager.context));
        if (resourceDir.exists()) {
            // Every subfolder is swept, not only the topic- ones given to the stores. Only plain
            // files are deleted, so nested directories stay. A failed delete is logged and the
            // loop goes on.
            for (File folder : resourceDir.listFiles()) {
                if (folder.exists() && folder.isDirectory()) {
                    for (File file : folder.listFiles()) {
                        if (file.isFile() && !usefulPaths.contains(file.getAbsolutePath())) {
                            Logger.println(3, "Autopilot-Resource", AppHelpers.newBuilderString("clearChildPathResources file = ").append(file.getAbsolutePath()).toString());
                            if (!file.delete()) {
                                Logger.println(6, "Autopilot-Resource", AppHelpers.newBuilderString("clearChildPathResources fail file = ").append(file.getAbsolutePath()).toString());
                            }
                        }
                    }
                }
            }
        }

        ConfigStore.ConfigEditor editor = configStore.openEditor();
        // Read after the deletion, so the next day check compares against when this clean
        // finished; apply writes asynchronously.
        long currentTimeMillis = System.currentTimeMillis();
        PrefsConfigStore.PrefsConfigEditor prefsEditor = (PrefsConfigStore.PrefsConfigEditor) editor;
        prefsEditor.editor.putLong("prefs_key_resource_last_clean_date", currentTimeMillis);
        prefsEditor.editor.apply();
    }
}
