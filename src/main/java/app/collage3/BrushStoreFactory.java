/*
 * Creates a new BrushEffectStore on each invoke; the synchronized instance lazy calls it once,
 * making that store the shared one.
 */
package app.collage3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BrushStoreFactory
  extends Lambda<BrushEffectStore> implements Function0<BrushEffectStore> {
  public static final BrushStoreFactory INSTANCE = new BrushStoreFactory();
  
  public BrushStoreFactory()
  {
    super(0);
  }
  
  @Override
  public BrushEffectStore invoke()
  {
    return new BrushEffectStore();
  }
}
