/*
 * Click handler for the report entry in a tooltip dialog. It first closes the tooltip if it is
 * showing. It then opens a confirmation dialog whose yes button reports the post through
 * ReportPostClickListener and whose cancel button does nothing.
 */
package app.community.inspiration;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.dialog.TooltipDialog;

import com.camera.photoeditor.community.inspiration.CommunityInspirationHomeFragment;

import kotlin.jvm.internal.Intrinsics;

import photo.collage.cn.R;

public final class ReportClickListener implements View.OnClickListener {
    public final TooltipDialog dialogHolder;
    public final CommunityInspirationHomeFragment fragment;

    public ReportClickListener(CommunityInspirationHomeFragment communityInspirationHomeFragment, TooltipDialog tooltipDialog) {
        this.fragment = communityInspirationHomeFragment;
        this.dialogHolder = tooltipDialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialogHolder.getDialog();
        // Dismissal is skipped when the tooltip has no dialog or the dialog is hidden, so the
        // dismiss animation runs only on a visible dialog.
        if (dialog != null && dialog.isShowing()) {
            this.dialogHolder.dismissWithAnimation();
        }
        CommunityInspirationHomeFragment communityInspirationHomeFragment = this.fragment;
        Context context = communityInspirationHomeFragment.getContext();
        // The fragment must be attached. Without a context this throws a NullPointerException
        // instead of showing the dialog.
        if (context != null) {
            // Because setCancelable is false, a back press or an outside touch does not close the
            // dialog; the user has to pick one of the two buttons.
            new AlertDialog.Builder(context).setMessage(communityInspirationHomeFragment.getString(R.string.community_home_report_dialog)).setCancelable(false).setPositiveButton(communityInspirationHomeFragment.getString(R.string.yes_uppercase), new ReportPostClickListener(communityInspirationHomeFragment)).setNegativeButton(communityInspirationHomeFragment.getString(R.string.cancel_uppercase), CancelClickListener.INSTANCE).create().show();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
