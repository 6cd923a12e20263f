/*
 * FlexibleAdapter view holder that also exposes the data binding attached to its item view, typed
 * as T through an unchecked cast.
 */
package app.edit.adapter;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.jetbrains.annotations.NotNull;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class BindingViewHolder<T extends ViewDataBinding> extends eu.davidea.viewholders.FlexibleViewHolder {

  @NotNull
  public final T binding;

  public BindingViewHolder(View view, FlexibleAdapter flexibleAdapter, boolean stickyHeader, int defaultMask) {
    // Bit 4 of defaultMask forces the sticky-header flag to false; e.g. mask 4 passes false
    // whatever stickyHeader is, while mask 0 passes stickyHeader through.
    super(view, flexibleAdapter, (defaultMask & 4) != 0 ? false : stickyHeader);
    if (view == null) {
      Intrinsics.checkNotNullParameter(null, "view");
      throw null;
    } else if (flexibleAdapter != null) {
      ViewDataBinding bind = DataBindingUtil.bind(view);
      // A null result from bind throws through Intrinsics.throwNpe, so binding is never null once
      // the holder exists.
      if (bind != null) {
        this.binding = (T) bind;
        return;
      } else {
        Intrinsics.throwNpe();
        throw null;
      }
    } else {
      Intrinsics.checkNotNullParameter(null, "adapter");
      throw null;
    }
  }
}
