package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the lucky cosmetics count item: the root layout, the count and the total.
 */
public abstract class CountBindingBase extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTotal;

  public CountBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView tvNum, TextView tvTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tvNum = tvNum;
    this.tvTotal = tvTotal;
  }
}
