/*
 * Binds a picture screen layout to a DomesticPictureFragment and forwards taps on the avatar image
 * to the fragment. The only bound work is attaching one click listener on the first pass after
 * invalidateAll. Setting the fragment marks bit 0x1, but no view reads it, so the fragment is
 * looked up at click time instead.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.lucky.ui.click.IndexedClickListener;
import com.camera.photoeditor.widget.round.RoundImageView;
import com.google.android.material.appbar.AppBarLayout;

import photo.collage.cn.R;
import photo.collage.cn.main.fragment.DomesticPictureFragment;

public class DomesticPictureBinding2 extends DomesticPictureBinding implements IndexedClickListener.OnItemClickListener {

    /**
     * Maps view ids to their binding indices.
     */
    @Nullable
    public static final SparseIntArray viewIdIndex;

    static {
        // Views found by id take indices 2 to 9; the root (0) and the avatar image (1) are located
        // by tag and have their tags cleared in the constructor.
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(R.id.appbar, 2);
        viewIdIndex.put((int) R.id.tab_recycler_view, 3);
        viewIdIndex.put((int) R.id.recycler_view, 4);
        viewIdIndex.put((int) R.id.cl_permission, 5);
        viewIdIndex.put((int) R.id.guideline, 6);
        viewIdIndex.put((int) R.id.tv_permission, 7);
        viewIdIndex.put((int) R.id.tv_permission_describe, 8);
        viewIdIndex.put((int) R.id.tv_request, 9);
    }

    @Nullable
    public final View.OnClickListener requestClickListener;
    /**
     * Bit 0x1 marks a new fragment and 0x2 a full refresh; -1 keeps every bit set until
     * invalidateAll replaces it.
     */
    public long dirtyFlags = -1;

    public DomesticPictureBinding2(@Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        // mapBindings fills a 10-slot array with no included layouts; the private constructor
        // casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewIdIndex));
    }

    private DomesticPictureBinding2(@Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
                                         , (AppBarLayout) bindings[2]
                                         , (RoundImageView) bindings[1]
                                         , (ConstraintLayout) bindings[5]
                                         , (CoordinatorLayout) bindings[0]
                                         , (Guideline) bindings[6]
                                         , (RecyclerView) bindings[4]
                                         , (RecyclerView) bindings[3]
                                         , (TextView) bindings[7]
                                         , (TextView) bindings[8]
                                         , (TextView) bindings[9]);
        this.avatarImage.setTag(null);
        this.coordinator.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Index 1 is passed to onItemClick, which ignores it because this is the only listener.
        this.requestClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x2 is set, the one bit executeBindings tests.
            dirtyFlags = 0x00000002L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable)  {
        boolean variableSet = true;
        // Variable id 14 is the only one handled; any other id returns false, and a wrong type for
        // it fails in the cast.
        if (14 == variableId) {
            setFragment((DomesticPictureFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable final DomesticPictureFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            // A fragment change needs no view rebinding because the click handler reads mFragment
            // at tap time.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // The listener never changes, so it is attached only on a full refresh; a fragment change
        // alone (flags 0x1) binds nothing.
        if ((dirtyFlags & 0x2L) != 0) {

            this.avatarImage.setOnClickListener(this.requestClickListener);
        }
    }

    @Override
    public final void onItemClick(final int sourceId, final View callbackArg_0) {
        // A tap before any fragment is set is ignored.
        final DomesticPictureFragment fragment = this.mFragment;
        final boolean booleanFragment = (fragment != null);

        if (booleanFragment) {
            fragment.onAvatarClick();
        }
    }

}
