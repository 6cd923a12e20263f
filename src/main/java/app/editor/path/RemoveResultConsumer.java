/*
 * Takes the remove result. A bitmap is cached, its key is appended to bitmapKeys, the redo keys
 * and current path history are cleared and the display is refreshed. A null result posts the error
 * string id to stepCount instead.
 */
package app.editor.path;

import android.graphics.Bitmap;

import com.camera.photoeditor.utils.CacheBitmapUtils;

import app.cutout.PathHistory;

import photo.collage.cn.R;

public final class RemoveResultConsumer<T> implements io.reactivex.functions.Consumer {
    public final PathEditViewModel owner;

    public RemoveResultConsumer(PathEditViewModel pathEditViewModel) {
            this.owner = pathEditViewModel;
    }

        @Override // io.reactivex.functions.Consumer
            public void accept(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        if (bitmap != null) {
            String key = CacheBitmapUtils.INSTANCE.putBitmap(bitmap, null);
            this.owner.bitmapKeys.add(key);
            // Clearing redo keys here means a new result cannot be followed by redoing an older
            // one.
            this.owner.redoKeys.clear();
            PathHistory pathHistory = this.owner.currentEffect;
            if (pathHistory != null) {
                pathHistory.reset();
            }
            this.owner.refreshBitmap();
            return;
        }
        this.owner.stepCount.setValue(Integer.valueOf(R.string.remove_error_toast));
    }
}
