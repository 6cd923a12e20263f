/*
 * Runnable scheduled by EventUploader that calls uploadEvents for false and then for true. It
 * skips each environment whose user property store reports a new initial user.
 */
package topic.upload;

import userproperty.MergedUserProperties;

public class UploadTask implements Runnable {

    public final EventUploader eventUploader;

    public UploadTask(EventUploader eventUploader) {
        this.eventUploader = eventUploader;
    }

    @Override
    public void run() {
        // The cast requires getUserProperties to return a MergedUserProperties instance.
        if (!((MergedUserProperties) eventUploader.config.getUserProperties()).store.isNewInitialUser(false)) {
            eventUploader.uploadEvents(false);
        }

        if (!((MergedUserProperties) eventUploader.config.getUserProperties()).store.isNewInitialUser(true)) {
            eventUploader.uploadEvents(true);
        }
    }
}
