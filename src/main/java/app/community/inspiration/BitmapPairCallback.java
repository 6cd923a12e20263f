/*
 * Receives one bitmap of an original/retouched pair and fires the pair callback once both have
 * arrived. Two instances share a pair of ObjectRef holders crosswise: each stores its bitmap in
 * its own holder and then reads the other's. Whichever load finishes second sees both bitmaps and
 * invokes the callback. Index 0 passes its bitmap as the first argument and index 1 passes its
 * bitmap as the second, so the order is (original, retouched) whichever load wins.
 */
package app.community.inspiration;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class BitmapPairCallback extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object value) {
        // The index only picks the argument order; any value other than 0 or 1 throws.
        if (this.index != 0) {
            if (this.index != 1) {
                throw null;
            } else {
                Bitmap bitmap = (Bitmap) value;
                // A null bitmap throws instead of being stored, so a failed load never fills its
                // holder.
                if (bitmap == null) {
                    Intrinsics.checkNotNullParameter(null, "it");
                    throw null;
                }

                ((ObjectRef) this.ownRef).element = bitmap;
                Bitmap other = (Bitmap) ((ObjectRef) this.otherRef).element;
                if (other != null) {
                    // Index 1 delivers the second bitmap of the pair
                    ((Function2) this.callback).invoke(other, bitmap);
                }

                return Unit.INSTANCE;
            }
        } else {
            Bitmap bitmap = (Bitmap) value;
            if (bitmap == null) {
                Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            }

            ((ObjectRef) this.ownRef).element = bitmap;
            Bitmap other = (Bitmap) ((ObjectRef) this.otherRef).element;
            // If the other load has not finished, nothing is called here; the later arrival makes
            // the call, passing (this, other) so this bitmap comes first.
            if (other != null) {
                ((Function2) this.callback).invoke(bitmap, other);
            }

            return Unit.INSTANCE;
        }
    }


    public BitmapPairCallback(int index, Object ownRef, Object otherRef, Object callback) {
        super(1);
        this.index = index;
        this.ownRef = ownRef;
        this.otherRef = otherRef;
        this.callback = callback;
    }

    public final Object callback;
    public final Object otherRef;
    public final Object ownRef;

    public final int index;
}
