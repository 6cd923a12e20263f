/*
 * Binds a post list item. The constructor maps twelve views through layout tags and the
 * postViewIds table, and wraps two IndexedClickListener instances around this object. setItem,
 * setConfig and setProgress each store their value, raise a dirty bit and request a rebind.
 * executeBindings reads the item's offending and bigger flags to set visibilities, and it attaches
 * the listeners after a full invalidation. Clicks come back through onItemClick, which passes the
 * stored item, plus the progress for index 1, to the stored PostPersonListener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.ui.post.widget.PostProgressView;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

import k.a.a.f.b.post.item.PostPersonData;
import k.a.a.f.b.post.item.PostPersonListener;
import app.lucky.ui.click.IndexedClickListener;

import photo.collage.cn.R;

public class PostItemBinding extends PostProgressBinding2 implements IndexedClickListener.OnItemClickListener {
    @Nullable
    public static final SparseIntArray postViewIds;
    /**
     * Bit 1 is progress, bit 2 config, bit 4 item and bit 8 a full invalidation. All bits are set
     * until the constructor's invalidateAll leaves only bit 8.
     */
    public long postDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout postContainer;
    @Nullable
    public final View.OnClickListener commentClickListener;
    @Nullable
    public final View.OnClickListener deleteClickListener;

    
    static {
        postViewIds = new SparseIntArray();
        postViewIds.put(R.id.image_container, 9);
        postViewIds.put(R.id.view_mask, 10);
        postViewIds.put(R.id.iv_post_no, 11);
        postViewIds.put(R.id.tv_offending, 12);
    } 

    public PostItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root at 0, slots 9 to 12 by id from postViewIds, and slots 1 to 8 by
        // their layout tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, postViewIds));
    }

    private PostItemBinding(DataBindingComponent bindingComponent, View root, Object[] viewBindings) {
        super(bindingComponent, root, 0, (RoundedConstraintLayout) viewBindings[9], (ImageView) viewBindings[1], (ImageView) viewBindings[4], (ImageView) viewBindings[11], (ImageView) viewBindings[5], (ImageView) viewBindings[2], (TextView) viewBindings[3], (TextView) viewBindings[12], (TextView) viewBindings[6], (TextView) viewBindings[7], (View) viewBindings[10], (PostProgressView) viewBindings[8]);
        // Clears the tags on the views that mapBindings located by tag.
        this.ivBigger.setTag(null);
        this.ivComment.setTag(null);
        this.ivDelete.setTag(null);
        this.ivNormal.setTag(null);
        this.postContainer = ((ConstraintLayout) viewBindings[0]);
        this.postContainer.setTag(null);
        this.tvInfo.setTag(null);
        this.tvDetail.setTag(null);
        this.tvCount.setTag(null);
        this.postProgress.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // In onItemClick, index 1 leads to onPersonSelected and index 2 to onPersonDismissed.
        this.commentClickListener = new IndexedClickListener(this, 1);
        this.deleteClickListener = new IndexedClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.postDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.postDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default:
                // The if chain does the dispatch: 25 is progress, 22 config and 11 item, and other
                // ids return false. A value of the wrong type fails at the cast.
                if (25 == variableId) {
                    setProgress((Integer) variable);
                } else if (22 == variableId) {
                    setConfig((PostPersonListener) variable);
                } else if (11 == variableId) {
                    setItem((PostPersonData) variable);
                } else {
                    return false;
                }
        }
        return true;
    }

    @Override
    public void setItem(@Nullable PostPersonData item) {
        this.mItem = item;
        synchronized (this) {
            // Bit 4 lies inside mask 0xc, so a new item recomputes every visibility on the next
            // executeBindings.
            this.postDirtyFlags |= 4L;
        }
        notifyPropertyChanged(11);
        requestRebind();
    }
    @Override
    public void setConfig(@Nullable PostPersonListener config) {
        this.mConfig = config;
        synchronized (this) {
            // Bit 2 triggers no view update in executeBindings, because the config is read only
            // when a click arrives.
            this.postDirtyFlags |= 2L;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }
    @Override
    public void setProgress(@Nullable Integer progress) {
        this.mProgress = progress;
        synchronized (this) {
            // Like the config bit, this only marks state; onItemClick reads the progress at tap
            // time.
            this.postDirtyFlags |= 1L;
        }
        notifyPropertyChanged(25);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = postDirtyFlags;
            postDirtyFlags = 0;
        }
        PostPersonData postItem = mItem;
        // These defaults matter only when mask 0xc matches, since the views are set only then. The
        // bigger view stays GONE unless the item's bigger flag is true.
        int biggerVisibility = View.GONE;
        int offendingVisibility = View.VISIBLE;
        int normalVisibility;

        if ((dirtyFlags & 0xcL) != 0) {
            boolean offending;
            boolean bigger;
            // A null item counts as neither offending nor bigger. The normal and offending views
            // stay visible and the bigger view is gone.
            if (postItem != null) {
                // read postItem.offending
                offending = postItem.offending;
                // read postItem.bigger
                bigger = postItem.bigger;
            } else {
                bigger = false;
                offending = false;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (offending) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (bigger) {
                    dirtyFlags |= 0x80L | 0x200L;
                }
                else {
                    dirtyFlags |= 0x40L | 0x100L;
                }
            }
            // read postItem.bigger ? View.GONE : View.VISIBLE
            normalVisibility = (bigger) ? View.GONE : View.VISIBLE;
            // read postItem.offending ? View.GONE : View.VISIBLE
            offendingVisibility = (offending) ? View.GONE : View.VISIBLE;
            // read postItem.bigger ? View.VISIBLE : View.GONE
            if (bigger) {
                biggerVisibility = View.VISIBLE;
            }
        } else {
            normalVisibility = View.VISIBLE;
            biggerVisibility = View.VISIBLE;
        }
        // Runs on bit 4 or bit 8. Example: bigger true and offending false give ivNormal GONE,
        // ivBigger VISIBLE, and the info, count and progress views VISIBLE. A progress or config
        // change alone leaves every visibility as it was.
        if ((dirtyFlags & 0xcL) != 0) {
            this.ivBigger.setVisibility(biggerVisibility);
            // A single offending flag hides the category, the percent and the progress view
            // together; the item itself shows the offending notice and its icon.
            this.ivNormal.setVisibility(normalVisibility);
            this.tvInfo.setVisibility(offendingVisibility);
            this.tvCount.setVisibility(offendingVisibility);
            this.postProgress.setVisibility(offendingVisibility);
        }
        // The listeners are attached again only on a full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {
            this.ivComment.setOnClickListener(commentClickListener);
            this.ivDelete.setOnClickListener(deleteClickListener);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                Integer progressValue = mProgress;
                PostPersonListener postConfig = mConfig;
                PostPersonData postItem = mItem;

                // With no listener set, the tap is dropped. The item and the progress may be null
                // and are passed on as they are.
                boolean postConfigNotNull = (postConfig) != (null);
                if (postConfigNotNull) {
                    postConfig.onPersonSelected(postItem, progressValue);
                }
                break;
            }
            case 2: {
                PostPersonListener postConfig = mConfig;
                PostPersonData postItem = mItem;

                boolean postConfigNotNull = (postConfig) != (null);
                if (postConfigNotNull) {
                    postConfig.onPersonDismissed(postItem);
                }
                break;
            }
        }
    }
}
