/*
 * Handles the result of a cache check for the inspiration screen. When both pictures are cached,
 * it loads the before picture and gives the bitmap to BitmapSetter, which shows it in the
 * activity's image view. A false result does nothing and returns Unit.
 */
package app.inspiration;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.camera.photoeditor.inspiration.InspirationPictureActivity;
import com.camera.photoeditor.inspiration.model.InspirationPictureInfo;

import app.bitmap.BitmapOnlyLoadTarget;

import kotlin.Unit;

public final class BeforePictureLoader extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function1<Boolean, Unit> {
    public BeforePictureLoader(InspirationPictureActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Boolean bothCached) {
        boolean cached = bothCached;

        // Unboxing above throws on a null argument, and only true leads to a load.
        if (cached) {
            InspirationPictureActivity activity = this.activity;
            InspirationPictureInfo info = activity.getViewModel().pictureInfo.getValue();
            // The view model must already hold picture info when the check reports true; otherwise
            // this throws.
            if (info == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }

            String beforePictureUri = info.getBeforePictureUri();
            BitmapSetter callback = new BitmapSetter(this);
            // The URI is checked after the callback is built but before any Glide request, so a
            // null URI starts no load.
            if (beforePictureUri == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "path");
                throw null;
            }

            // Only the cached copy is shown; nothing is fetched here
            Glide.with((Context) activity).asBitmap().load(beforePictureUri).apply(new RequestOptions().onlyRetrieveFromCache(true)).into(new BitmapOnlyLoadTarget(callback));
        }
        return Unit.INSTANCE;
    }

    public final InspirationPictureActivity activity;


}
