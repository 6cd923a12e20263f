/*
 * Abstract data binding for the brush editor. It exposes the group, brush layout, preview, undo
 * and redo images, paint view, two recycler views, seek bar and a size indicator as final non-null
 * fields, and holds the fragment in a bindable field. The constructor forwards the binding
 * component, root and field count to ViewDataBinding and then copies chosen view arguments into
 * fields. Several fields take arguments whose names differ from their own.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;
import com.camera.photoeditor.edit.ui.brush.BrushEditorFragment;
import com.camera.photoeditor.widget.AlphaImageView;
import com.camera.photoeditor.widget.PaintBrushView;
import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class BrushEditorBinding extends ViewDataBinding {
  @Bindable
  public BrushEditorFragment mFragment;
  /**
   * Returns mFragment as is; it stays null until something assigns it.
   */
  public BrushEditorFragment getFragment() { return mFragment; }
  @NonNull
  public final Group group;

  @NonNull
  public final RecyclerView colorRecyclerView;

  @NonNull
  public final ConstraintLayout brushLayout;
  @NonNull
  public final ImageView undoButton;

  @NonNull
  public final RoundImageView previewImage;

  @NonNull
  public final ImageView imgRedo;

  @NonNull
  public final ImageView imgUndo;

  @NonNull
  public final PaintBrushView paintBrushView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomSeekBar seekBar;

  @NonNull
  public final View sizeIndicator;

  /**
   * Two dividers are passed; field sizeIndicator holds divider1, not the parameter named sizeIndicator.
   */
  public BrushEditorBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      Group group, FrameLayout editLayout, AlphaImageView copyButton,
      RecyclerView colorRecyclerView, ConstraintLayout brushLayout, View sizeIndicator,
      ImageView undoButton, RoundImageView previewImage, ImageView closeButton,
      ImageView confirmButton, PaintBrushView paintBrushView, RecyclerView recyclerView,
      CustomSeekBar seekBar, View divider1, TextView brushHintText) {
    super(_bindingComponent, _root, _localFieldCount);

    this.group = group;

    this.colorRecyclerView = colorRecyclerView;

    this.brushLayout = brushLayout;

    // undoButton takes the argument of the same name and is separate from the imgUndo field below.
    this.undoButton = undoButton;

    this.previewImage = previewImage;

    // imgRedo holds whatever view is passed as closeButton, so renaming either side must keep this
    // pairing.
    this.imgRedo = closeButton;

    // imgUndo likewise holds the confirmButton argument rather than undoButton.
    this.imgUndo = confirmButton;

    this.paintBrushView = paintBrushView;

    this.recyclerView = recyclerView;

    this.seekBar = seekBar;

    // Swapping sizeIndicator and divider1 here would expose a different view as sizeIndicator.
    this.sizeIndicator = divider1;
  }

  /**
   * Abstract; a concrete subclass supplies how the fragment is bound.
   */
  public abstract void setFragment(@Nullable BrushEditorFragment fragment);


}
