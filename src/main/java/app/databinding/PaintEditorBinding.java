/*
 * Holds the views of a paint editor plus a bindable fragment variable. The views are a toolbar
 * group, a doodle canvas with its brush preview, undo and redo icons, a stroke seek bar with a
 * size indicator, and three labels. Subclasses implement setFragment, and getFragment returns
 * whatever was last assigned.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;
import com.camera.photoeditor.edit.ui.paint.PaintEditorFragment;
import com.camera.photoeditor.widget.DoodleView;

public abstract class PaintEditorBinding extends ViewDataBinding {
  @NonNull
  public final Group toolbarGroup;

  @NonNull
  public final ImageView brushPreview;

  @NonNull
  public final DoodleView doodleView;

  @NonNull
  public final ImageView imgCenter;

  @NonNull
  public final ImageView imgRedo;

  @NonNull
  public final ImageView imgUndo;

  @NonNull
  public final CustomSeekBar strokeSeekBar;

  @NonNull
  public final View sizeIndicator;

  @NonNull
  public final TextView tvBrush;

  @NonNull
  public final TextView tvEraser;

  @NonNull
  public final TextView tvRemove;

  /**
   * Fields are filled by position rather than by parameter name, so several field names differ
   * from the arguments they receive.
   */
  public PaintEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group toolbarGroup, FrameLayout doodleViewLayout, ImageView brushPreview,
      DoodleView doodleView, View sizeIndicator, ImageView imgCenter,
      ImageView sizePicker, ImageView eraserIcon, CustomSeekBar strokeSeekBar,
      View topDivider, TextView label1, TextView label2, TextView label3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarGroup = toolbarGroup;
    this.brushPreview = brushPreview;
    this.doodleView = doodleView;
    this.imgCenter = imgCenter;
    // The sizePicker argument becomes imgRedo, and eraserIcon becomes imgUndo.
    this.imgRedo = sizePicker;
    this.imgUndo = eraserIcon;
    this.strokeSeekBar = strokeSeekBar;
    // The sizeIndicator field gets the topDivider argument. The earlier sizeIndicator argument and the
    // doodleViewLayout frame are not stored.
    this.sizeIndicator = topDivider;
    // The three trailing labels become tvBrush, tvEraser and tvRemove, in that order.
    this.tvBrush = label1;
    this.tvEraser = label2;
    this.tvRemove = label3;
  }

  public abstract void setFragment(@Nullable PaintEditorFragment fragment);

  /**
   * Assigning this field directly schedules no rebind here; only the subclass setter can do that.
   */
  @Bindable
  public PaintEditorFragment mFragment;
  public PaintEditorFragment getFragment() { return mFragment; }
}
