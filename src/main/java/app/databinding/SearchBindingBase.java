/*
 * Holds the views a search screen works with: a preview title and subtitle, the text input and the
 * results RecyclerView. The constructor also receives the input's rounded container and a results
 * title, which it does not keep; ViewDataBinding gets the component, root and field count first.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

public abstract class SearchBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView tvPreviewTitle;

  @NonNull
  public final TextView tvPreviewSubtitle;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final RecyclerView rvOutcome;

  public SearchBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvPreviewTitle, TextView tvPreviewSubtitle, EditText etInput,
      RoundedConstraintLayout layoutInput, RecyclerView rvOutcome, TextView tvOutcomeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPreviewTitle = tvPreviewTitle;
    this.tvPreviewSubtitle = tvPreviewSubtitle;
    this.etInput = etInput;
    this.rvOutcome = rvOutcome;
  }
}
