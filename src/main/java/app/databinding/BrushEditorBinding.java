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

/**
 * Binds a BrushEditorFragment through setFragment; mFragment may be null.
 */
public abstract class BrushEditorBinding extends ViewDataBinding {
  @Bindable
  public BrushEditorFragment mFragment;
  public BrushEditorFragment getFragment() { return mFragment; }
  @NonNull
  public final Group group;

  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final ConstraintLayout brushLayout;
  @NonNull
  public final ImageView undoButton;

  @NonNull
  public final RoundImageView previewImage;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView confirmButton;

  @NonNull
  public final PaintBrushView brushView;

  @NonNull
  public final RecyclerView sizeList;

  @NonNull
  public final CustomSeekBar seekBar;

  @NonNull
  public final View divider;

  /**
   * Two dividers are passed; field divider holds divider1, not the parameter named divider.
   */
  public BrushEditorBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      Group group, FrameLayout editLayout, AlphaImageView copyButton,
      RecyclerView colorList, ConstraintLayout brushLayout, View divider,
      ImageView undoButton, RoundImageView previewImage, ImageView closeButton,
      ImageView confirmButton, PaintBrushView brushView, RecyclerView sizeList,
      CustomSeekBar seekBar, View divider1, TextView brushHintText) {
    super(_bindingComponent, _root, _localFieldCount);

    // Fields keep arguments by role; editLayout, copyButton and brushHintText get no field.
    this.group = group;

    this.colorList = colorList;

    this.brushLayout = brushLayout;

    this.undoButton = undoButton;

    this.previewImage = previewImage;

    this.closeButton = closeButton;

    this.confirmButton = confirmButton;

    this.brushView = brushView;

    this.sizeList = sizeList;

    this.seekBar = seekBar;

    // Swapping divider and divider1 here would expose a different view as divider.
    this.divider = divider1;
  }

  public abstract void setFragment(@Nullable BrushEditorFragment fragment);


}
