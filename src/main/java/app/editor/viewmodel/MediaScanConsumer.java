/*
 * Takes the saved file and broadcasts a media-scanner request for its file URI, so the system
 * media store picks up the new picture.
 */
package app.editor.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import io.reactivex.functions.Consumer;

/**
 * Asks the media scanner to index the saved file.
 */
public final class MediaScanConsumer<T> implements Consumer {
    public final SavePostImageAction saveAction;

    @Override
    public void accept(Object o) {
        File file = (File) o;
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(file));
        // The context is null when the fragment is no longer attached; in that case the broadcast
        // is skipped without error.
        Context context = this.saveAction.fragment.getContext();
        if (context != null) {
            context.sendBroadcast(intent);
        }

    }

    public MediaScanConsumer(SavePostImageAction saveAction) {
        this.saveAction = saveAction;
    }
}
