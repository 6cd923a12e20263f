/*
 * Describes a bound discard dialog with two bindable variables, the dialog fragment and a
 * StateViewModel, each behind a getter. It holds final references to the views callers read: six
 * check boxes, two text inputs, a list, a scroll view, a divider and several labels. The
 * constructor forwards the binding component, root and field count to ViewDataBinding, then stores
 * views by position, so the concrete subclass must pass them in the declared order. Setting either
 * variable is left to the subclass through setDialogFragment and setState.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.state.StateViewModel;

import com.camera.photoeditor.ui.dialog.edit.EditDiscardDialogFragment;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

public abstract class EditDiscardBinding extends ViewDataBinding {
  @Bindable
  public EditDiscardDialogFragment mDialogFragment;
  public EditDiscardDialogFragment getDialogFragment() { return mDialogFragment; }

  @Bindable
  public StateViewModel mState;
  public StateViewModel getState() { return mState; }

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final CheckBox optionOneBox;

  @NonNull
  public final CheckBox optionTwoBox;

  @NonNull
  public final CheckBox optionThreeBox;

  @NonNull
  public final CheckBox optionFourBox;

  @NonNull
  public final CheckBox optionFiveBox;

  @NonNull
  public final CheckBox optionSixBox;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText editText;

  @NonNull
  public final EditText editTextForth;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvDescribeFifth;

  @NonNull
  public final TextView tvDescribeFirst;

  @NonNull
  public final TextView tvDescribeForth;

  @NonNull
  public final TextView tvDescribeSecond;

  @NonNull
  public final TextView tvDescribeSixth;

  @NonNull
  public final TextView tvDescribeThird;

  @NonNull
  public final TextView countText;

  public EditDiscardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutRoot, TextView btnConfirm, TextView cancelView, CheckBox optionOneBox,
      CheckBox optionTwoBox, CheckBox optionThreeBox, CheckBox optionFourBox,
      CheckBox optionFiveBox, CheckBox optionSixBox, View divider, EditText nameEdit,
      EditText noteEdit, RoundedConstraintLayout layoutInput, RecyclerView listView,
      ScrollView scrollView, TextView hintText, TextView subtitleText, TextView leftLabel,
      TextView rightLabel, TextView footerLabel, TextView countText, TextView footerHintView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.cancelView = cancelView;
    this.optionOneBox = optionOneBox;
    this.optionTwoBox = optionTwoBox;
    this.optionThreeBox = optionThreeBox;
    this.optionFourBox = optionFourBox;
    this.optionFiveBox = optionFiveBox;
    this.optionSixBox = optionSixBox;
    this.divider = divider;
    // Parameter names differ from field names: nameEdit becomes editText and noteEdit becomes
    // editTextForth, so callers must match by position.
    this.editText = nameEdit;
    this.editTextForth = noteEdit;
    this.recyclerView = listView;
    this.scrollView = scrollView;
    // Labels are stored out of name order: subtitleText is tvDescribeFirst, rightLabel is
    // tvDescribeSecond, footerHintView is tvDescribeThird, leftLabel is tvDescribeForth, hintText
    // is tvDescribeFifth and footerLabel is tvDescribeSixth.
    this.tvDescribeFifth = hintText;
    this.tvDescribeFirst = subtitleText;
    this.tvDescribeForth = leftLabel;
    this.tvDescribeSecond = rightLabel;
    this.tvDescribeSixth = footerLabel;
    this.tvDescribeThird = footerHintView;
    // countText is passed just before footerHintView but assigned last; assignment order has no
    // effect here.
    this.countText = countText;
  }

  /**
   * Both setters are abstract, so how a new value reaches mDialogFragment or mState is up to the
   * subclass.
   */
  public abstract void setDialogFragment(@Nullable EditDiscardDialogFragment dialogFragment);

  public abstract void setState(@Nullable StateViewModel state);
}
