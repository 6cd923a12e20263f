/*
 * Zero-argument initializer handed to the lazy singleton; each invoke builds a fresh
 * CollageGiftSource, and the lazy calls it once.
 */
package app.collage3;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class CollageGiftSourceHolder extends Lambda implements Function0 {
   public static final CollageGiftSourceHolder INSTANCE = new CollageGiftSourceHolder();

   public CollageGiftSourceHolder() {
      super(0);
   }

   @Override
   public final Object invoke() {
      return new CollageGiftSource();
   }
}
