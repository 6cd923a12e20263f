/*
 * Forwards a Path to the portrait inspiration fragment's doodle view, reaching the fragment
 * through the holder's this$0 field. Every valid kind first sets the fragment's modified flag.
 * Then kind 0 sets the fill path, kind 1 sets the current stroke path, and kind 2 copies the path
 * into the eraser fill path. Any other kind throws a NullPointerException.
 */
package unnamed;

import android.graphics.Path;

import com.camera.photoeditor.edit.ui.inspiration.portrait.InspirationPortraitFragment;

import app.databinding.InspirationPortraitBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class InspirationPathLambda extends Lambda implements Function1 {
  public final Object holder;
  public final int kind;

  @Override
  public final Object invoke(Object value) {
    Path path;
    InspirationPortraitFragment portraitFragment;
    switch (this.kind) {
      case 0:
      path = (Path)value;
      Intrinsics.checkParameterIsNotNull(path, "it");
      // The holder must be an InspirationPortraitHolder, or this cast throws ClassCastException.
      portraitFragment = ((InspirationPortraitHolder)this.holder).this$0;
      // modified is set before the view update, so it stays true even if that update throws.
      portraitFragment.modified = true;
      ((InspirationPortraitBinding)portraitFragment.getBinding()).doodleView.setFillPath(path);
      return Unit.INSTANCE;
      case 1:
      path = (Path)value;
      Intrinsics.checkParameterIsNotNull(path, "it");
      portraitFragment = ((InspirationPortraitHolder)this.holder).this$0;
      portraitFragment.modified = true;
      ((InspirationPortraitBinding)portraitFragment.getBinding()).doodleView.setCurPath(path);
      return Unit.INSTANCE;
      case 2:
      path = (Path)value;
      Intrinsics.checkParameterIsNotNull(path, "it");
      portraitFragment = ((InspirationPortraitHolder)this.holder).this$0;
      // Path.set on the next line copies the contours into the view's existing eraser path instead
      // of replacing it.
      portraitFragment.modified = true;
      ((InspirationPortraitBinding)portraitFragment.getBinding()).doodleView.getEraserFillPath().set(path);
      return Unit.INSTANCE;
      default:
         throw null;
   }
  }

  public InspirationPathLambda(int kind, Object holder) {
    super(1);
    this.kind = kind;
    this.holder = holder;
  }
}
