/*
 * Supplies a checkbox's checked state as a boolean, read fresh on each invoke. Kind 0 returns the
 * state as is and kind 1 returns its negation. Any other kind throws a NullPointerException.
 */
package unnamed;

import android.widget.CheckBox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CheckBoxStateLambda extends Lambda implements Function0 {
  public final Object checkBox;
  public final int kind;

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
      return ((CheckBox)this.checkBox).isChecked();
      case 1:
      return !((CheckBox)this.checkBox).isChecked();
      default:
         throw null;
   }
  }

  public CheckBoxStateLambda(int kind, Object checkBox) {
    super(0);
    this.kind = kind;
    this.checkBox = checkBox;
  }
}
