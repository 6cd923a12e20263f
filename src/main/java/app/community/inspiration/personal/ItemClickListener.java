/*
 * Click listener bound to one post: a click passes that post to the adapter's onItemClick
 * function. onItemClick is read at click time, so replacing it also affects listeners that already
 * exist.
 */
package app.community.inspiration.personal;

import android.view.View;

import com.camera.photoeditor.community.repository.Post;

public final class ItemClickListener
        implements View.OnClickListener {
    public final PersonalCenterAdapter adapter;

    public final Post post;

    @Override
    public final void onClick(View view) {
        adapter.onItemClick.invoke(post);
    }

    public ItemClickListener(PersonalCenterAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }
}
