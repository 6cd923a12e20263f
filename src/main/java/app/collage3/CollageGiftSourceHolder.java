package app.collage3;

import x.z.c.Lambda;
import x.z.b.Function0;

/**
 * Factory for the lazy CollageGiftSource singleton. Each call builds a new instance.
 */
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
