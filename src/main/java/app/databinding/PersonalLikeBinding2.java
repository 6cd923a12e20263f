/*
 * Binds a card layout whose three tagged views, a like icon, an empty view and a name text,
 * forward clicks to a fragment. setFragment stores the fragment and sets bit 0x1, and
 * invalidateAll sets bit 0x2. executeBindings acts only on 0x2 and attaches the three listeners,
 * while onItemClick reads the current fragment when the click happens and picks an action by
 * listener index. No fields are observed, so onFieldChange always returns false.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import photo.collage.cn.R;

public class PersonalLikeBinding2 extends PersonalLikeBinding implements app.lucky.ui.click.IndexedClickListener.OnItemClickListener {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by id fill slots 4 to 9 of the ten-slot array from mapBindings; slot 0 is
        // the root and slots 1 to 3 hold the tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bg_pic, 4);
        sViewsWithIds.put(R.id.inspiration_picture, 5);
        sViewsWithIds.put(R.id.bg_achievement_likes, 6);
        sViewsWithIds.put(photo.collage.cn.R.id.img_like, 7);
        sViewsWithIds.put(R.id.likes_count, 8);
        sViewsWithIds.put(R.id.iv_delete, 9);
    }
    /**
     * All bits set means pending until the constructor's invalidateAll narrows the flags to 0x2.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback7;
    @Nullable
    public final android.view.View.OnClickListener mCallback8;
    @Nullable
    public final android.view.View.OnClickListener mCallback9;

    public PersonalLikeBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private PersonalLikeBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6], (androidx.cardview.widget.CardView) bindings[4]
            , (android.view.View) bindings[2], (android.widget.ImageView) bindings[7]
            , (com.camera.photoeditor.inspiration.view.InspirationPictureView) bindings[5], (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[9], (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the mapping tags from the tagged views once they are held in fields.
        this.emptyView.setTag(null);
        this.likeIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback9 = new app.lucky.ui.click.IndexedClickListener(this, 3);
        mCallback8 = new app.lucky.ui.click.IndexedClickListener(this, 2);
        mCallback7 = new app.lucky.ui.click.IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 14 is accepted; any other id returns false and changes nothing.
        if (14 == variableId) {
            setFragment((com.camera.photoeditor.community.inspiration.personal.PersonalLikeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.camera.photoeditor.community.inspiration.personal.PersonalLikeFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            // No test in executeBindings includes 0x1, so a new fragment triggers a pass that
            // updates no view; clicks pick it up by reading mFragment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets this bit, so the listeners are attached on the first pass and
        // again after each full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {

            this.emptyView.setOnClickListener(mCallback8);
            this.likeIcon.setOnClickListener(mCallback7);
            this.nameText.setOnClickListener(mCallback9);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment != null
        boolean hasFragment = false;
        // fragment
        com.camera.photoeditor.community.inspiration.personal.PersonalLikeFragment fragment = this.mFragment;

        // With no fragment set, every click is ignored, whatever its index.
        hasFragment = (fragment) != (null);
        if (hasFragment) {
                // The like icon (1) navigates up through the fragment, while the empty view (2)
                // and the name text (3) both open the delete dialog; any other index does nothing.
                switch(sourceId) {
                        case 1:
                            {
                                if(fragment != null) {
                                    app.bitmap.NavigationUtils.navigateUp2(fragment);
                                }
                        }
                        break;
                        case 2:
                            {
                                if(fragment != null) {
                                    fragment.showDeleteDialog();
                                }
                        }
                        break;
                        case 3:
                            {

                                if(fragment != null) {
                                    fragment.showDeleteDialog();
                                }
                        }
                }
        }
    }
    // flag mapping
    // flag 0 (0x1L): fragment
    // flag 1 (0x2L): null
    // flag mapping end
}
