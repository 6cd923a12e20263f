/*
 * Describes a bound permission dialog with one bindable variable, a DomesticPermissionDialog, and
 * final references to an icon, a round avatar image, a description text and a title. The
 * constructor forwards the binding component, root and field count to ViewDataBinding and then
 * stores those four views. tvTitle is the last argument, after four other TextView parameters, so
 * position decides which view it gets.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

import photo.collage.cn.dialog.DomesticPermissionDialog;

public abstract class PermissionDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RoundImageView avatarView;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  public DomesticPermissionDialog mPermissionDialog;
  public DomesticPermissionDialog getPermissionDialog() { return mPermissionDialog; }

  public PermissionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, RoundImageView avatarView, TextView tvDescribe, TextView cardWidgetLabelText,
      TextView manageWidgetLabelText, TextView manageWidgetTitleText,
      TextView manageWidgetContentText, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.avatarView = avatarView;
    this.tvDescribe = tvDescribe;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract; the concrete binding decides how a new dialog reaches mPermissionDialog.
   */
  public abstract void setPermissionDialog(@Nullable DomesticPermissionDialog permissionDialog);
}
