/*
 * Dialog button listener that does nothing beyond checking that the dialog is non-null. The button
 * index is ignored, and kinds 0 and 1 behave the same.
 */
package unnamed;

import android.content.DialogInterface;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
  /**
   * Shared instances for kinds 0 and 1. An instance built with any other kind throws a
   * NullPointerException on click.
   */
  public static final NoOpDialogClickListener firstInstance = new NoOpDialogClickListener(0);
  public static final NoOpDialogClickListener secondInstance = new NoOpDialogClickListener(1);
  public final int kind;

  @Override
  public final void onClick(@NotNull DialogInterface dialog, int which) {
    switch (this.kind) {
      case 0:
      Intrinsics.checkParameterIsNotNull(dialog, "<anonymous parameter 0>");
      break;
      case 1:
      Intrinsics.checkParameterIsNotNull(dialog, "<anonymous parameter 0>");
      break;
      default:
         throw null;
    }
  }

  public NoOpDialogClickListener(int kind) {
    this.kind = kind;
  }
}
