/*
 * Second stage of the cache-only load in bindPicture. Given the original bitmap, it asks Glide's
 * cache for the retouched image and, through OriginalPictureCallback, passes both to the stored
 * two-argument callback. If the original is missing, it reports (null, null) straight away, which
 * sends BindCallback down its network reload path.
 */
package app.community.inspiration;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import app.bitmap.BitmapLoadTarget;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.camera.photoeditor.community.repository.UserPost;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RetouchedPictureLoader extends Lambda implements Function1 {

    @Override
    public Object invoke(Object value) {
        Bitmap original = (Bitmap) value;
        if (original != null) {
            Context context = this.context;
            String retouchedUrl = this.post.getRetouchedUrl();
            OriginalPictureCallback onRetouched = new OriginalPictureCallback(this, original);
            // The context must be non-null and must be an Activity, since it is cast without a
            // check.
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            }

            if (retouchedUrl == null) {
                Intrinsics.checkNotNullParameter(null, "path");
                throw null;
            }

            Activity activity = (Activity) context;
            // With a destroyed Activity nothing is loaded and the stored callback is never called.
            if (!activity.isDestroyed()) {
                Glide.with(activity).asBitmap().load(retouchedUrl).apply(new RequestOptions().onlyRetrieveFromCache(true)).into(new BitmapLoadTarget(onRetouched));
            }
        } else {
            this.callback.invoke(null, null);
        }

        return Unit.INSTANCE;
    }


    public RetouchedPictureLoader(Context context, UserPost post, Function2 callback) {
        super(1);
        this.context = context;
        this.post = post;
        this.callback = callback;
    }

    public final Function2 callback;
    public final Context context;
    public final UserPost post;
}
