/*
 * Confirm handler for the delete dialog. It deletes the post at position 0 of the fragment's list
 * through the fragment's view model, then marks the fragment as needing a refresh.
 */
package app.community.inspiration;

import android.content.DialogInterface;

import com.camera.photoeditor.community.inspiration.CommunityInspirationHomeFragment;
import com.camera.photoeditor.community.repository.UserPost;

import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

public final class DeletePostClickListener implements DialogInterface.OnClickListener {
    public final CommunityInspirationHomeFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // the event parameters are built but not reported anywhere
        Intrinsics.checkExpressionValueIsNotNull(Collections.singletonMap("from", "com_page"),
                "java.util.Collections.si\u2026(pair.first, pair.second)");
        // Position 0 is the post the dialog acts on. If there is no item there, or the post has no
        // id, no delete request is sent.
        UserPost reversePost = this.fragment.getUserPostByPosition(0);
        if (reversePost != null) {
            String id = reversePost.getId();
            if (id != null) {
                this.fragment.getViewModel().deletePost(id);
            }
        }
        // This flag is set even when nothing was deleted, so the fragment still refreshes
        // afterwards.
        this.fragment.needsRefresh = true;
    }

    public DeletePostClickListener(CommunityInspirationHomeFragment communityInspirationHomeFragment) {
        this.fragment = communityInspirationHomeFragment;
    }
}
