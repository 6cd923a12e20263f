/*
 * Watches the paging network state of the home feed. It shows a toast with the no-more-posts text
 * when the state is NO_MORE and the fragment's isSingleOrEmpty check passes.
 */
package app.community.inspiration;

import androidx.lifecycle.Observer;

import app.billing.binding.BillingItem;
import app.feed.network.PagingNetworkState;

import com.camera.photoeditor.community.inspiration.CommunityInspirationHomeFragment;

import kotlin.jvm.internal.Intrinsics;

import photo.collage.cn.R;

public final class NoMoreObserver<T> implements Observer<PagingNetworkState> {
    public final CommunityInspirationHomeFragment fragment;

    public NoMoreObserver(CommunityInspirationHomeFragment communityInspirationHomeFragment) {
        this.fragment = communityInspirationHomeFragment;
    }

    @Override
    public void onChanged(PagingNetworkState networkState) {
        // Both conditions are needed. A NO_MORE state alone does not toast, and isSingleOrEmpty
        // being true does not toast on any other state.
        if (networkState.state == PagingNetworkState.Status.NO_MORE && this.fragment.isSingleOrEmpty()) {
            CommunityInspirationHomeFragment fragment = this.fragment;
            String string = fragment.getString(R.string.community_no_more);
            Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.community_no_more)");
            BillingItem.BindingHelpers.toast(fragment, string);
        }
    }
}
