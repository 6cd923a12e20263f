/*
 * Yes-button handler of the report dialog. It reports the post at position 0 of the fragment's
 * list through a coroutine in the view model's scope, then shows a toast confirming the report.
 */
package app.community.inspiration;

import android.content.DialogInterface;

import androidx.lifecycle.ViewModelKt;

import app.billing.binding.BillingItem;
import app.community.ReportPostTask;
import app.community.UserViewModel;

import com.camera.photoeditor.community.inspiration.CommunityInspirationHomeFragment;
import com.camera.photoeditor.community.repository.UserPost;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import photo.collage.cn.R;

public final class ReportPostClickListener implements DialogInterface.OnClickListener {
    public final CommunityInspirationHomeFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        UserPost reversePost = this.fragment.getUserPostByPosition(0);
        // With no post at position 0 nothing is reported, but the toast below is still shown.
        if (reversePost != null) {
            UserViewModel viewModel = this.fragment.getViewModel();
            String id = reversePost.getId();
            // The id must be non-null; a null id throws here before any coroutine is launched.
            Intrinsics.checkParameterIsNotNull(id, "postId");
            // launch does not hand back the report's result, so the toast below does not depend on
            // whether the report succeeds.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new ReportPostTask(viewModel, id));
        }
        CommunityInspirationHomeFragment communityInspirationHomeFragment = this.fragment;
        String string = communityInspirationHomeFragment.getString(R.string.community_report_toast);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.community_report_toast)");
        BillingItem.BindingHelpers.toast(communityInspirationHomeFragment, string);
    }

    public ReportPostClickListener(CommunityInspirationHomeFragment communityInspirationHomeFragment) {
        this.fragment = communityInspirationHomeFragment;
    }
}
