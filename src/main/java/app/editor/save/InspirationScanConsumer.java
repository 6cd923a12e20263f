/*
 * Success consumer for the inspiration save stream, running on the main thread. It broadcasts a
 * media-scanner request for the saved file so the gallery can index it. Then it shows a short,
 * centred toast saying the save succeeded.
 */
package app.editor.save;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;

import photo.collage.cn.R;
import io.reactivex.functions.Consumer;

public final class InspirationScanConsumer<T> implements Consumer {
    public final SaveInspirationAction action;

    public InspirationScanConsumer(SaveInspirationAction saveInspirationAction) {
        this.action = saveInspirationAction;
    }

    @Override
    public void accept(Object obj) {
        File file = (File) obj;
        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        scanIntent.setData(Uri.fromFile(file));
        Context context = this.action.fragment.getContext();
        if (context != null) {
            context.sendBroadcast(scanIntent);
        }
        // The context is read again for the toast. If the fragment is detached, each step is
        // skipped on its own null check.
        Context context2 = this.action.fragment.getContext();
        if (context2 != null) {
            Toast toast = Toast.makeText(context2, R.string.inspiration_picture_saved, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
