/*
 * Dialog button handler that hides the person tab (textFour) and calls selectAll on the select
 * fragment, the same steps SuccessCallback runs when its flag is true.
 */
package app.portrait;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.camera.photoeditor.ui.portrait.PortraitSelectFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final PortraitSelectFragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PortraitSelectFragment cutoutFragment = this.fragment;
        TextView personTab = cutoutFragment.getBinding().textFour;
        // Throws if the binding lacks this view; the message names it mBinding.tvPerson.
        Intrinsics.checkExpressionValueIsNotNull(personTab, "mBinding.tvPerson");
        personTab.setVisibility(View.GONE);
        cutoutFragment.selectAll();
    }

    public DismissClickListener(PortraitSelectFragment fragment, String message) {
        this.fragment = fragment;
    }
}
