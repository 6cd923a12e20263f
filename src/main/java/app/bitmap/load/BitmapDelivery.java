/*
 * Delivers a load's outcome to its callback on the thread whose handler runs it, and does nothing
 * once the owning loader has been cancelled.
 */
package app.bitmap.load;

import android.graphics.Bitmap;

import ad.tracking.event.ErrorInfo;

public class BitmapDelivery implements Runnable {

    public final BitmapLoader.LoadTicket owner;
    public final Bitmap bitmap;
    public final ErrorInfo result;

    // constructor
    public BitmapDelivery(BitmapLoader.LoadTicket owner, Bitmap bitmap, ErrorInfo result) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.result = result;
    }

    // runnable
    @Override
    public void run() {
        if (owner.loader.cancelled) {
            return;
        }
        final Bitmap bmp = bitmap;
        final LoadCallback callback = owner.callback;
        // A null bitmap means decoding failed, so the stored error goes to onFailure instead.
        if (bmp != null) {
            callback.onSuccess(bmp);
        } else {
            callback.onFailure(result);
        }
    }

}
