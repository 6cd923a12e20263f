/*
 * Sends a Path to the portrait cutout fragment's doodle view. Kind 0 sets it as the fill path,
 * kind 1 as the current stroke path, and kind 2 copies it into the eraser fill path. Unlike
 * CutoutPathLambda, no undo or redo state is refreshed. Any other kind throws a
 * NullPointerException.
 */
package unnamed;

import android.graphics.Path;

import app.databinding.PortraitCutOutBindingBase;
import com.camera.photoeditor.ui.portrait.PortraitCutOutFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PortraitPathLambda extends Lambda<Unit> implements Function1<Object, Unit> {
  public final Object holder;
  public final int kind;

  @Override
  public final Unit invoke(Object value) {
    Path path;
    switch (this.kind) {
      case 0:
      path = (Path)value;
      // holder is cast to PortraitCutOutFragment on every call, so a holder of another type throws
      // ClassCastException.
      Intrinsics.checkParameterIsNotNull(path, "it");
      ((PortraitCutOutBindingBase)((PortraitCutOutFragment)this.holder).getBinding()).doodleView.setFillPath(path);
      return Unit.INSTANCE;
      case 1:
      path = (Path)value;
      Intrinsics.checkParameterIsNotNull(path, "it");
      ((PortraitCutOutBindingBase)((PortraitCutOutFragment)this.holder).getBinding()).doodleView.setCurPath(path);
      return Unit.INSTANCE;
      case 2:
      path = (Path)value;
      // Path.set on the next line copies the contours into the view's existing eraser path,
      // leaving the argument independent.
      Intrinsics.checkParameterIsNotNull(path, "it");
      ((PortraitCutOutBindingBase)((PortraitCutOutFragment)this.holder).getBinding()).doodleView.getEraserFillPath().set(path);
      return Unit.INSTANCE;
      default:
         throw null;
   }
  }

  public PortraitPathLambda(int kind, Object holder) {
    super(1);
    this.kind = kind;
    this.holder = holder;
  }
}
