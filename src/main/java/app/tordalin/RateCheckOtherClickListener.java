/*
 * Handles a tap on the "other" feedback row with a text field. It flips that row's checkbox and,
 * if a selection listener is set, reports the item's isOther flag with the new checked state. The
 * flow matches the plain reason row, but this one uses the text-row binding.
 */
package app.tordalin;

import android.view.View;
import android.widget.CheckBox;

import app.databinding.CheckBoxTextBinding;
import app.edit.adapter.BindingViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class RateCheckOtherClickListener implements View.OnClickListener {
    public final FeedbackOtherItem otherItem;
    public final BindingViewHolder holder;

    public RateCheckOtherClickListener(FeedbackOtherItem feedbackOtherItem, BindingViewHolder bindingViewHolder) {

        this.otherItem = feedbackOtherItem;

        this.holder = bindingViewHolder;
    }

    @Override
    public final void onClick(View view) {
        CheckBox checkBox = ((CheckBoxTextBinding) holder.binding).checkBox;
        Intrinsics.checkNotNullExpressionValue(checkBox, "holder.dataBinding.checkbox");
        CheckBox checkBox1 = ((CheckBoxTextBinding) holder.binding).checkBox;
        Intrinsics.checkNotNullExpressionValue(checkBox1, "holder.dataBinding.checkbox");
        // The checkbox is inverted first, so the state reported below is the state after the tap.
        // For example, a checked box becomes unchecked and false is passed.
        checkBox.setChecked(!checkBox1.isChecked());
        FeedbackOtherItem feedbackOtherItem = otherItem;
        FeedbackOtherItem.ReasonSelectionListener reasonSelectionListener = feedbackOtherItem.selectionListener;
        // Without a listener, the tap only changes the checkbox.
        if (reasonSelectionListener != null) {
            boolean isOther = feedbackOtherItem.item.isOther;
            CheckBox checkBox2 = ((CheckBoxTextBinding) holder.binding).checkBox;
            Intrinsics.checkNotNullExpressionValue(checkBox2, "holder.dataBinding.checkbox");
            reasonSelectionListener.onReasonSelected(isOther, checkBox2.isChecked());
        }
    }
}
