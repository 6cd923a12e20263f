/*
 * Binds an introduction layout whose only variable is a fragment, and dismisses that fragment when
 * either of two views is tapped. Two listeners with source ids 1 and 2 are built in the
 * constructor and attached on the first executeBindings. onItemClick reads the current fragment at
 * tap time and calls dismissAllowingStateLoss on it. Setting the fragment sets a dirty bit and
 * requests a rebind but changes no view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;

import photo.collage.cn.R;

public class FragmentPostIntroduceBinding extends PostIntroduceBinding implements app.lucky.ui.click.IndexedClickListener.OnItemClickListener {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 5 are found by id; slot 1 is the title image, slot 2 a tagged text view
        // passed to the superclass, and slot 0 the root, 6 slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.banner, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_describe, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.ImageView title;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public FragmentPostIntroduceBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FragmentPostIntroduceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.youth.banner.Banner) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that mapping used to find the bound views.
        this.close.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title = (android.widget.ImageView) bindings[1];
        this.title.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback2 = new app.lucky.ui.click.IndexedClickListener(this, 2);
        mCallback1 = new app.lucky.ui.click.IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit that attaches the listeners, so a change of fragment alone
                // re-runs nothing.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 14 is accepted and routed to setFragment; other ids return false.
        if (14 == variableId) {
            setFragment((com.camera.photoeditor.edit.ui.post.PostIntroduceFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.camera.photoeditor.edit.ui.post.PostIntroduceFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear under the lock so a concurrent setter keeps its bit for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.close.setOnClickListener(mCallback2);
            this.title.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // Read at tap time, so a fragment set after the listeners were attached is the one
        // dismissed; with none set, taps do nothing.
        final com.camera.photoeditor.edit.ui.post.PostIntroduceFragment presenterClickClose = mFragment;

        switch(sourceId) {
            case 2: {
                final boolean hasPresenter = presenterClickClose != null;

                if (hasPresenter) {
                    // map built but not used
                    Collections.singletonMap("type", "get_start");
                    // dismissAllowingStateLoss still dismisses after the fragment's state has been
                    // saved, where a plain dismiss would throw.
                    presenterClickClose.dismissAllowingStateLoss();
                }
                break;
            }
            case 1: {
                final boolean hasPresenter = presenterClickClose != null;

                if (hasPresenter) {
                    // map built but not used
                    Collections.singletonMap("type", "x");
                    presenterClickClose.dismissAllowingStateLoss();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
