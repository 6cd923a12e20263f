/*
 * Reacts to each new paged list of the user's own posts on the personal center screen. An empty
 * list turns scrolling off and sets the user view model's loading flag. A non-empty list turns
 * scrolling back on, clears the flag, and replaces the recycler view's adapter with
 * postClickListener while the recycler still holds a TypedListAdapter. In both cases the list is
 * submitted to postClickListener and the post count text is updated.
 */
package app.community.inspiration.personal;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import app.edit.adapter.TypedListAdapter;

import com.camera.photoeditor.community.inspiration.personal.PersonalCenterFragment;
import com.camera.photoeditor.community.repository.Post;

import kotlin.jvm.internal.Intrinsics;

import photo.collage.cn.R;

public final class PersonalPostsObserver<T> implements Observer<PagedList<Post>> {
    public final PersonalCenterFragment fragment;
    public final PersonalCenterFragment.DisableScrollLayoutManger layoutManager;

    public PersonalPostsObserver(PersonalCenterFragment personalCenterFragment, PersonalCenterFragment.DisableScrollLayoutManger disableScrollLayoutManger) {
        this.fragment = personalCenterFragment;
        this.layoutManager = disableScrollLayoutManger;
    }

    @Override
    public void onChanged(PagedList<Post> pagedList) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("initRootView: ");
        stringBuilder.append(pagedList.size());
        Log.d("PersonalCenterFragment", stringBuilder.toString());
        // An empty list leaves the loading flag TRUE. UserInfoObserver reads that flag to start
        // loading posts once the user is logged in.
        if (pagedList.size() == 0) {
            this.layoutManager.scrollEnabled = false;
            this.fragment.getUserViewModel().loadingState.setValue(Boolean.TRUE);
        } else {
            this.layoutManager.scrollEnabled = true;
            this.fragment.getUserViewModel().loadingState.setValue(Boolean.FALSE);
            RecyclerView recyclerView = this.fragment.getBinding().recyclerView;
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "mBinding.recyclerView");
            // The adapter is replaced only while the recycler holds a TypedListAdapter; any other
            // adapter is left as it is.
            if (recyclerView.getAdapter() instanceof TypedListAdapter) {
                RecyclerView recyclerView2 = this.fragment.getBinding().recyclerView;
                Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "mBinding.recyclerView");
                recyclerView2.setAdapter(this.fragment.postClickListener);
            }
        }
        // Empty lists are submitted as well, so the adapter drops its old items when the posts
        // disappear.
        this.fragment.postClickListener.submitList(pagedList);
        // The count text is written into the nickName LiveData, so whatever observes nickName
        // shows the post count.
        MutableLiveData<String> postAmountText = this.fragment.getUserViewModel().nickName;
        StringBuilder postCountText = new StringBuilder();
        // Count comes from the list just observed (the adapter's current list still holds the
        // previous one while it diffs). With 12 posts the text is "12 " followed by the post label.
        postCountText.append(pagedList.size());
        postCountText.append(' ');
        postCountText.append(this.fragment.getString(R.string.community_personal_post));
        postAmountText.setValue(postCountText.toString());
    }
}
