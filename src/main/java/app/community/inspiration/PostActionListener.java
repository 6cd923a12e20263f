/*
 * Handles a swiped card in the community feed. It looks up the swiped post in the adapter's
 * current paged list. It then launches a coroutine in the view model's scope that either skips or
 * likes that post, depending on the swipe direction.
 */
package app.community.inspiration;

import androidx.lifecycle.ViewModelKt;
import androidx.paging.PagedList;

import app.community.LikePostJob;
import app.community.SkipPostTask;
import app.community.UserViewModel;
import app.community.card.swipe.CardSwipeCallback;

import com.camera.photoeditor.community.inspiration.CommunityInspirationHomeFragment;
import com.camera.photoeditor.community.repository.UserPost;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PostActionListener<T> implements CardSwipeCallback.CardSwipeListener<UserPost> {
    public final CommunityInspirationHomeFragment fragment;

    @Override
    public final void onSwiped(int position, int direction) {
        UserPost post;
        // A swipe is only expected while the adapter has a list. If the list is null, the method
        // throws a NullPointerException further down.
        PagedList<UserPost> currentList = this.fragment.postAdapter.getCurrentList();
        if (currentList != null) {
            post = currentList.get(position);
            // A null entry at that position ends the swipe without any action.
            if (post != null) {
                // Direction 4 triggers a skip. Any other direction value falls through to a like.
                if (direction == 4) {
                    UserViewModel viewModel = this.fragment.getViewModel();
                    String id = post.getId();
                    Intrinsics.checkParameterIsNotNull(id, "postId");
                    // The job runs in the view model's scope, so it is cancelled when the view
                    // model is cleared, not when this listener goes away.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, new SkipPostTask(viewModel, id));
                    return;
                }
                UserViewModel viewModel = this.fragment.getViewModel();
                String id = post.getId();
                Intrinsics.checkParameterIsNotNull(id, "postId");
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new LikePostJob(viewModel, id));
                return;
            }
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public PostActionListener(CommunityInspirationHomeFragment communityInspirationHomeFragment) {
        this.fragment = communityInspirationHomeFragment;
    }
}
