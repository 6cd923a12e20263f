/*
 * Supplies a stored value. Kinds 0 and 1 both return the same object cast to PropertyDescriptor,
 * so a value of another type throws ClassCastException on invoke. Any other kind throws a
 * NullPointerException.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ValueProviderLambda extends Lambda implements Function0 {
  public final Object value;
  public final int kind;

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
      return (kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor)this.value;
      case 1:
      return (kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor)this.value;
      default:
         throw null;
   }
  }

  public ValueProviderLambda(int kind, Object value) {
    super(0);
    this.kind = kind;
    this.value = value;
  }
}
