/*
 * Supplies the initializer for one of two FrameEffectStore lazy maps: index 0 yields
 * rewardUnlockMap("Frame"), index 1 yields the group-expanding proUnlockMap("Frame"); store must
 * be a FrameEffectStore.
 */
package app.collage3;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FrameLoader
  extends Lambda<Map<String, ? extends Boolean>>
  implements Function0<Map<String, ? extends Boolean>>
{
  public final int index;
  
  public final Object store;
  
  public FrameLoader(int paramInt, Object paramObject)
  {
    super(0);
    index = paramInt;
    store = paramObject;
  }
  
  @Override
  public final Map<String, Boolean> invoke()
  {
    int i = this.index;
    if (i != 0) {
      if (i == 1) {
        return ((FrameEffectStore)this.store).proUnlockMap("Frame");
      }
    } else {
      return ((FrameEffectStore)this.store).rewardUnlockMap("Frame");
    }
    // Any other index throws a NullPointerException, because throwing null does so.
    throw null;
  }
}
