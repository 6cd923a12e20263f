/*
 * Creates a new FrameEffectStore on each invoke; the synchronized instance lazy calls it once, so
 * that store becomes the shared one.
 */
package app.collage3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FrameStoreFactory
  extends Lambda<FrameEffectStore> implements Function0<FrameEffectStore> {
  public static final FrameStoreFactory INSTANCE = new FrameStoreFactory();
  
  public FrameStoreFactory()
  {
    super(0);
  }
  
  @Override
  public FrameEffectStore invoke()
  {
    return new FrameEffectStore();
  }
}
