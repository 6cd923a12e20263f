/*
 * Abstract binding base for a title, an editable input with a clear button, and a suggestion
 * recycler view.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

public abstract class EditTextListBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final RecyclerView suggestionList;

  /**
   * inputLayout and labelText are accepted but not stored, so they can be reached only by looking
   * them up under the root view.
   */
  public EditTextListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, EditText inputText, ImageView clearButton,
      RoundedConstraintLayout inputLayout, RecyclerView suggestionList, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.inputText = inputText;
    this.clearButton = clearButton;
    this.suggestionList = suggestionList;
  }
}
