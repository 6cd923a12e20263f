/*
 * Handles a tap on a feedback-reason row. It flips the row's checkbox, then tells the item's
 * selection listener whether this is the "other" reason and what the checkbox's new state is. If
 * no listener is set, only the checkbox changes.
 */
package app.tordalin;

import android.view.View;
import android.widget.CheckBox;

import app.databinding.CheckBoxBinding;
import app.edit.adapter.BindingViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class RateCheckClickListener implements View.OnClickListener {
    public final FeedbackReasonItem reasonItem;
    public final BindingViewHolder holder;

    public RateCheckClickListener(FeedbackReasonItem feedbackReasonItem, BindingViewHolder bindingViewHolder) {

        this.reasonItem = feedbackReasonItem;

        this.holder = bindingViewHolder;
    }

    @Override
    public final void onClick(View view) {
        CheckBox checkBox = ((CheckBoxBinding) holder.binding).checkBox;
        Intrinsics.checkNotNullExpressionValue(checkBox, "holder.dataBinding.checkbox");
        CheckBox checkBox1 = ((CheckBoxBinding) holder.binding).checkBox;
        Intrinsics.checkNotNullExpressionValue(checkBox1, "holder.dataBinding.checkbox");
        // The flip happens before the listener is told, so the listener gets the new state. For
        // example, an unchecked box becomes checked and true is reported.
        checkBox.setChecked(!checkBox1.isChecked());
        FeedbackReasonItem feedbackReasonItem = reasonItem;
        FeedbackReasonItem.ReasonSelectionListener reasonSelectionListener = feedbackReasonItem.selectionListener;
        // A null listener is allowed; the checkbox still toggles.
        if (reasonSelectionListener != null) {
            boolean isOther = feedbackReasonItem.item.isOther;
            CheckBox checkBox2 = ((CheckBoxBinding) holder.binding).checkBox;
            Intrinsics.checkNotNullExpressionValue(checkBox2, "holder.dataBinding.checkbox");
            // isOther comes from the row's data item, not from the view.
            reasonSelectionListener.onReasonSelected(isOther, checkBox2.isChecked());
        }
    }
}
