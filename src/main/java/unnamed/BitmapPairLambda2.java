package unnamed;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Stores its bitmap in firstRef and calls merge once secondRef also holds one. Kind 0 passes
 * (own, other) and kind 1 passes (other, own). A kind-0 and a kind-1 instance with swapped refs
 * therefore hand merge the same order.
 */
public final class BitmapPairLambda2 extends Lambda implements Function1 {
   // 0 and 1 select the two behaviours; any other value throws
   public final int kind;
   public final Object firstRef;
   public final Object secondRef;
   public final Object merge;

   public BitmapPairLambda2(int kind, Object firstRef, Object secondRef, Object merge) {
      super(1);
      this.kind = kind;
      this.firstRef = firstRef;
      this.secondRef = secondRef;
      this.merge = merge;
   }

   @Override
   public final Object invoke(Object arg) {
      Bitmap bitmap;
      switch(this.kind) {
      case 0:
         bitmap = (Bitmap)arg;
         if(bitmap == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
         } else {
            ((ObjectRef)this.firstRef).element = bitmap;
            Bitmap other = (Bitmap)((ObjectRef)this.secondRef).element;
            // Whichever bitmap arrives second triggers merge. The refs are never cleared, so a
            // repeat delivery merges again.
            if(other != null) {
               ((Function2)this.merge).invoke(bitmap, other);
            }

            return Unit.INSTANCE;
         }
      case 1:
         bitmap = (Bitmap)arg;
         if(bitmap == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
         } else {
            ((ObjectRef)this.firstRef).element = bitmap;
            Bitmap other = (Bitmap)((ObjectRef)this.secondRef).element;
            if(other != null) {
               ((Function2)this.merge).invoke(other, bitmap);
            }

            return Unit.INSTANCE;
         }
      default:
         throw null;
      }
   }
}
