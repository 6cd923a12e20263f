/*
 * Applies Path updates from the paint editor to its doodle view. Kind 0 sets the fill path, clears
 * the redo keys when the path has content, enables the remove button only for a non-empty path,
 * and then refreshes the undo and redo state. Kind 1 only sets the current stroke path.
 */
package unnamed;

import android.graphics.Path;
import android.widget.TextView;

import com.camera.photoeditor.BaseFragment;
import com.camera.photoeditor.edit.ui.paint.PaintEditorFragment;

import app.databinding.PaintEditorBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PaintPathLambda extends Lambda<Unit> implements Function1<Object, Unit> {
  public final Object holder;
  public final int kind;

  @Override
  public final Unit invoke(Object value) {
    PaintEditorFragment paintHolder;
    Path path;
    switch (this.kind) {
      case 0:
      path = (Path)value;
      Intrinsics.checkParameterIsNotNull(path, "it");
      paintHolder = (PaintEditorFragment)this.holder;
      ((PaintEditorBinding)paintHolder.getBinding()).doodleView.setFillPath(path);
      if (!path.isEmpty()) {
         // Redo keys are cleared only for a non-empty path, and an empty path leaves them in
         // place.
         paintHolder.getViewModel().redoKeys.clear();
      }

      BaseFragment baseFragment = paintHolder;
      // For example, an empty path disables tvRemove, and a path holding one line enables it.
      boolean enabled = !path.isEmpty();
      TextView removeView = ((PaintEditorBinding)baseFragment.getBinding()).tvRemove;
      Intrinsics.checkExpressionValueIsNotNull(removeView, "mBinding.tvRemove");
      removeView.setEnabled(enabled);
      // Runs last, after any redo keys were cleared, so the refreshed state sees the cleared list.
      paintHolder.updateUndoRedoState();
      return Unit.INSTANCE;
      case 1:
      path = (Path)value;
      Intrinsics.checkParameterIsNotNull(path, "it");
      paintHolder = (PaintEditorFragment)this.holder;
      ((PaintEditorBinding)paintHolder.getBinding()).doodleView.setCurPath(path);
      return Unit.INSTANCE;
      default:
         // Any other kind throws a NullPointerException.
         throw null;
   }
  }

  public PaintPathLambda(int kind, Object holder) {
    super(1);
    this.kind = kind;
    this.holder = holder;
  }
}
