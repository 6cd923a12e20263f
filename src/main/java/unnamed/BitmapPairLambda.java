/*
 * Collects bitmaps into shared Ref.ObjectRef holders and calls a two-argument callback once a
 * partner bitmap is present. Each instance writes its bitmap into target, reads otherHolder, and
 * uses kind to choose the argument order. After the partner holder is filled, the callback fires
 * on every call, so each later bitmap triggers it again with the latest partner.
 */
package unnamed;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Keeps its target, partner holder and callback as Object, and invoke casts them on each call, so
 * a wrong type fails there with ClassCastException.
 */
public final class BitmapPairLambda extends Lambda implements Function1 {
  public final Object target;
  public final Object otherHolder;
  public final Object callback;
  public final int kind;

  // Stores the new bitmap and, once the other one is known, passes both on in a fixed order.
  @Override
  public final Object invoke(Object value) {
    Bitmap it;
    Bitmap other;
    switch (this.kind) {
      case 0:
      it = (Bitmap)value;
      // A null bitmap is rejected here, before the target holder is written.
      Intrinsics.checkParameterIsNotNull(it, "it");
      ((Ref.ObjectRef)this.target).element = it;
      other = (Bitmap)((Ref.ObjectRef)this.otherHolder).element;
      // Kind 0 passes its own bitmap as the first argument.
      if (other != null) {
         ((Function2)this.callback).invoke(it, other);
      }

      return Unit.INSTANCE;
      case 1:
      it = (Bitmap)value;
      Intrinsics.checkParameterIsNotNull(it, "it");
      ((Ref.ObjectRef)this.target).element = it;
      other = (Bitmap)((Ref.ObjectRef)this.otherHolder).element;
      // Kind 1 passes its own bitmap as the second argument: for example, a new bitmap B with
      // stored partner A gives callback(A, B).
      if (other != null) {
         ((Function2)this.callback).invoke(other, it);
      }

      return Unit.INSTANCE;
      default:
         // Any kind other than 0 or 1 throws a NullPointerException.
         throw null;
   }
  }

  public BitmapPairLambda(int kind, Object target, Object otherHolder, Object callback) {
    super(1);
    this.kind = kind;
    this.target = target;
    this.otherHolder = otherHolder;
    this.callback = callback;
  }
}
