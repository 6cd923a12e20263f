/*
 * Paged RecyclerView adapter that shows posts as cards with a like count and a retouched photo.
 * DiffUtil treats two posts as the same item when their ids are equal, and as unchanged when
 * Post.equals holds. Each bind fills the text, starts a Glide load of the retouched URL into the
 * image view, shows the like background, and attaches a new ItemClickListener. That listener
 * routes clicks to the onItemClick function given to the constructor.
 */
package app.community.inspiration.personal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.AppHelpers;

import com.camera.photoeditor.community.repository.Post;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PersonalCenterAdapter extends PagedListAdapter<Post, PersonalCenterAdapter.PostViewHolder> {

    @NotNull
    public Function1<? super Post, Unit> onItemClick;

    @NotNull
    public static final DiffUtil.ItemCallback<Post> diffCallback = new DiffUtil.ItemCallback<Post>() {

        @Override
        public boolean areItemsTheSame(Post oldItem, Post newItem) {
            // Intrinsics.areEqual is a null-safe equals, so two posts that both lack an id count
            // as the same item.
            return kotlin.jvm.internal.Intrinsics.areEqual(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(Post oldItem, Post newItem) {
            return kotlin.jvm.internal.Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public Object getChangePayload(Post oldItem, Post newItem) {
            // A null payload means a changed item is rebound in full, not partially.
            return null;
        }
    };

    public PersonalCenterAdapter(@NotNull Function1<? super Post, Unit> onItemClick) {
        super(diffCallback);
        this.onItemClick = onItemClick;
    }

    @NotNull
    @Override
    public PostViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the view itself, while the parent
        // still supplies the layout params.
        View inflate = layoutInflater.inflate(R.layout.item_personal_center, parent, false);
        return new PostViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NotNull PostViewHolder holder, int position) {
        Post post = this.getItem(position);
        // getItem can return null for a paging placeholder. In that case the holder keeps whatever
        // text, image and listener it last had.
        if (post != null) {
            holder.likeCountText.setText(String.valueOf(post.getLikeCount()));
            AppHelpers.getGlideManager(holder.itemView, "holder.itemView")
                    .load(post.getRetouchedUrl())
                    .into(holder.photoImage);
            holder.likeBackground.setVisibility(View.VISIBLE);
            // Every bind makes a new listener, which replaces the one from the holder's previous
            // post.
            holder.itemView.setOnClickListener(new ItemClickListener(this, post));
        }
    }

    public static final class PostViewHolder extends RecyclerView.ViewHolder {

        @NotNull
        public final TextView likeCountText;

        @NotNull
        public final ImageView photoImage;

        @NotNull
        public final ConstraintLayout likeBackground;

        /**
         * The three views are looked up once per holder, not on every bind.
         */
        public PostViewHolder(@NotNull View view) {
            super(view);
            this.likeCountText = (TextView) view.findViewById(R.id.like_number_text_view);
            this.photoImage = (ImageView) view.findViewById(com.kwad.sdk.R.id.image);
            this.likeBackground = (ConstraintLayout) view.findViewById(R.id.bg_like);
        }
    }
}
