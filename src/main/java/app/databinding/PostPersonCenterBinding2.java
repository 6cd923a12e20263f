/*
 * Binds the post person-center screen to a PostPersonCenterFragment and two Boolean flags. Each
 * setter stores its value, marks a dirty bit and requests a rebind. executeBindings then turns
 * flagFirst into the visibility of rootLayout and flagSecond into that of actionLayout, and on the
 * first, full pass it installs two indexed click listeners. Taps on the avatar and on the action
 * layout come back through onItemClick, which reads the current fragment and either leaves the
 * screen or opens the post editor. No observable fields are registered, so values change only
 * through the setters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import photo.collage.cn.R;

public class PostPersonCenterBinding2 extends app.databinding.PostPersonCenterBinding implements app.lucky.ui.click.IndexedClickListener.OnItemClickListener {

    /**
     * Maps view ids to the fixed slots 4 to 13, so mapBindings places those views by id; slots 0
     * to 3 are found by their binding tags, which the constructor then clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(photo.collage.cn.R.id.bg_title, 4);
        sViewsWithIds.put(photo.collage.cn.R.id.recycler_view, 5);
        sViewsWithIds.put(photo.collage.cn.R.id.iv_mask_title, 6);
        sViewsWithIds.put(photo.collage.cn.R.id.iv_mask_title_right, 7);
        sViewsWithIds.put(photo.collage.cn.R.id.iv_mask_title_left, 8);
        sViewsWithIds.put(photo.collage.cn.R.id.iv_mask_title_left_bottom, 9);
        sViewsWithIds.put(photo.collage.cn.R.id.iv_mask_bottom, 10);
        sViewsWithIds.put(photo.collage.cn.R.id.btn_test, 11);
        sViewsWithIds.put(photo.collage.cn.R.id.iv_no_internet, 12);
        sViewsWithIds.put(photo.collage.cn.R.id.tv_no_internet, 13);
    }

    /**
     * Bits: 0x1 fragment set, 0x2 flagFirst set, 0x4 flagSecond set, 0x8 full rebind. The value
     * starts at -1 until the constructor's invalidateAll narrows it to 0x8.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout actionLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout3;
    /**
     * Built once in the constructor with indexes 1 and 2, the sourceIds that onItemClick switches
     * on; attached to avatarView and actionLayout only on a full rebind.
     */
    @Nullable
    public final android.view.View.OnClickListener backClickListener;
    @Nullable
    public final android.view.View.OnClickListener createClickListener;

    public PostPersonCenterBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots and no include table, since this layout embeds no other bindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    /**
     * The 0 passed to super means no observed fields, which is why onFieldChange has nothing to
     * handle.
     */
    private PostPersonCenterBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[4], (com.camera.photoeditor.community.widget.TextStokeView) bindings[11], (android.widget.ImageView) bindings[1]
                , (com.camera.photoeditor.widget.round.RoundImageView) bindings[10], (com.camera.photoeditor.widget.round.RoundImageView) bindings[6], (com.camera.photoeditor.widget.round.RoundImageView) bindings[8]
                , (com.camera.photoeditor.widget.round.RoundImageView) bindings[9], (com.camera.photoeditor.widget.round.RoundImageView) bindings[7], (android.widget.ImageView) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[5], (android.widget.TextView) bindings[13]);
        this.actionLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.actionLayout.setTag(null);
        this.avatarView.setTag(null);
        this.rootLayout.setTag(null);
        this.rootLayout3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout3.setTag(null);
        // Storing this binding under the dataBinding tag lets the library's getBinding(root)
        // return it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        this.backClickListener = new app.lucky.ui.click.IndexedClickListener(this, 1);
        this.createClickListener = new app.lucky.ui.click.IndexedClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit is needed, because masks 0xa, 0xc and 0x8 all contain it,
            // so one pass applies both visibilities and the listeners.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // With no includes, only this binding's own bits decide.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 14 is the fragment, 19 is flagFirst and 29 is flagSecond; any other id returns false,
        // and a value of the wrong type fails its cast.
        if (14 == variableId) {
            setFragment((com.camera.photoeditor.edit.ui.post.PostPersonCenterFragment) variable);
        }
        else if (19 == variableId) {
            setFlagFirst((java.lang.Boolean) variable);
        }
        else if (29 == variableId) {
            setFlagSecond((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.camera.photoeditor.edit.ui.post.PostPersonCenterFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            // The fragment is bound to no view; onItemClick reads mFragment at click time, so
            // setting it only stores it and announces property 14.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setFlagFirst(@Nullable java.lang.Boolean flagFirst) {
        this.mFlagFirst = flagFirst;
        synchronized(this) {
            // Bit 0x2 is part of mask 0xa, so the next pass recomputes rootLayout's visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        requestRebind();
    }

    @Override
    public void setFlagSecond(@Nullable java.lang.Boolean flagSecond) {
        this.mFlagSecond = flagSecond;
        synchronized(this) {
            // Bit 0x4 is part of mask 0xc, so the next pass recomputes actionLayout's visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets setter calls made during binding schedule a
            // fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean flagFirst = mFlagFirst;
        int rootVisibility = 0;
        java.lang.Boolean flagSecond = mFlagSecond;
        int actionVisibility = 0;

        // Mask 0xa is a new flagFirst (0x2) or a full rebind (0x8). Example: flagFirst null gives
        // false from safeUnbox, so rootLayout is GONE; Boolean.TRUE makes it VISIBLE.
        if ((dirtyFlags & 0xaL) != 0) {

                // read ViewDataBinding.safeUnbox(flagFirst)
                boolean firstFlag = false;

                firstFlag = ViewDataBinding.safeUnbox(flagFirst);
            if((dirtyFlags & 0xaL) != 0) {
                if(firstFlag) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read ViewDataBinding.safeUnbox(flagFirst) ? View.VISIBLE : View.GONE
                rootVisibility = ((firstFlag) ? (View.VISIBLE) : (View.GONE));
        }
        // Mask 0xc is a new flagSecond (0x4) or a full rebind, with the same mapping applied to
        // actionLayout, so a null flagSecond hides the create action.
        if ((dirtyFlags & 0xcL) != 0) {

                // read ViewDataBinding.safeUnbox(flagSecond)
                boolean secondFlag = false;

                secondFlag = ViewDataBinding.safeUnbox(flagSecond);
            if((dirtyFlags & 0xcL) != 0) {
                if(secondFlag) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read ViewDataBinding.safeUnbox(flagSecond) ? View.VISIBLE : View.GONE
                actionVisibility = ((secondFlag) ? (View.VISIBLE) : (View.GONE));
        }
        // The listeners are final, so they are attached once, on the full-rebind pass.
        if ((dirtyFlags & 0x8L) != 0) {

            this.actionLayout.setOnClickListener(this.createClickListener);
            this.avatarView.setOnClickListener(this.backClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.rootLayout.setVisibility(rootVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Taps on the create action reach createClickListener only while flagSecond is true,
            // because a GONE view cannot be touched.
            this.actionLayout.setVisibility(actionVisibility);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // The fragment is read when the click happens; if it is null, both cases do nothing.
        com.camera.photoeditor.edit.ui.post.PostPersonCenterFragment fragment = mFragment;
        // fragment != null
        boolean hasFragment = false;
        // fragment != null
        boolean hasFragment3 = false;

        switch(sourceId) {
            // Source 1 comes from backClickListener on avatarView.
            case 1: {
                // fragment != null
                hasFragment = (fragment) != (null);
                // Intrinsics.areEqual compares null-safely, so a null getFrom() takes the
                // navigateUp branch; only the exact string "push_to_my_test" finishes the
                // activity.
                if (hasFragment) {
                    // opened from "push_to_my_test": close the activity instead of navigating up
                    if (kotlin.jvm.internal.Intrinsics.areEqual("push_to_my_test", fragment.getSharedViewModel().getFrom())) {
                                fragment.requireActivity().finish();
                    } else {
                                androidx.navigation.fragment.FragmentKt.findNavController(fragment).navigateUp();
                    }
                }
                break;
            }
            // Source 2 comes from createClickListener on actionLayout.
            case 2: {
                // fragment != null
                hasFragment3 = (fragment) != (null);
                if (hasFragment3) {
                    androidx.navigation.NavController navController = androidx.navigation.fragment.FragmentKt.findNavController(fragment);
                    android.os.Bundle bundle = new android.os.Bundle();
                    bundle.putString("extra_fragment_from", "my_post");
                    // NavController.navigate throws IllegalArgumentException when this action id
                    // cannot be resolved from the current destination.
                    navController.navigate(R.id.action_postPersonCenterFragment_to_postEditFragment, bundle);
                }
                break;
            }
        }
    }
}
