/*
 * Zero-argument initializer for the manager's lazy singleton; each invoke constructs a new
 * CollageManager, and the lazy calls it once.
 */
package app.collage3;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class CollageManagerHolder extends Lambda implements Function0 {
   public static final CollageManagerHolder INSTANCE = new CollageManagerHolder();

   public CollageManagerHolder() {
      super(0);
   }

   @Override
   public final Object invoke() {
      return new CollageManager();
   }
}
