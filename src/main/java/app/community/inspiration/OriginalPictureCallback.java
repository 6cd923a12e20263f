/*
 * Last step of the cache-only pair load: calls the loader's callback with the original bitmap
 * captured earlier and the retouched value just received, passing that value on without a null
 * check.
 */
package app.community.inspiration;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OriginalPictureCallback extends Lambda implements Function1 {

    @Override
    public Object invoke(Object value) {
        Bitmap retouched = (Bitmap) value;
        this.loader.callback.invoke(this.loaderExecute, retouched);
        return Unit.INSTANCE;
    }


    public OriginalPictureCallback(RetouchedPictureLoader loader, Bitmap loaderExecute) {
        super(1);
        this.loader = loader;
        this.loaderExecute = loaderExecute;
    }

    public final Bitmap loaderExecute;


    public final RetouchedPictureLoader loader;
}
