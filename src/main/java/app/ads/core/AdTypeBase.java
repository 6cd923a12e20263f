/*
 * Two ad-type singletons, RewardAdType and NormalAdType, share an abstract base whose constructor
 * takes a Kotlin DefaultConstructorMarker, and each subclass passes null for it.
 */
package app.ads.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AdTypeBase {

  /**
   * The marker argument is not read, so null is accepted here.
   */
  public AdTypeBase(DefaultConstructorMarker marker) {
  }

  public static final class RewardAdType extends AdTypeBase {

    public static final RewardAdType INSTANCE = new RewardAdType();

    public RewardAdType() {
      super(null);
    }
  }

  public static final class NormalAdType extends AdTypeBase {
    public static final NormalAdType INSTANCE = new NormalAdType();

    public NormalAdType() {
      super(null);
    }
  }

}
