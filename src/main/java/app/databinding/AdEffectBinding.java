/*
 * Binds an ad-effect layout: one mapBindings pass over the root finds four views, the constructor
 * hands them to FrameConstraintBinding in that class's parameter order, then marks everything
 * dirty. The layout has no binding expressions, so the flag methods only track whether a rebind is
 * pending and executeBindings just clears the flag. Variable id 33 is routed to setData.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.edit.menu.EditViewModel;

import photo.collage.cn.R;

public class AdEffectBinding extends FrameConstraintBinding{

    /**
     * Maps a layout view id to its slot in the bindings array; slot 0 is kept for the tagged root,
     * which is why the ids start at 1 and mapBindings is asked for 4 slots.
     */
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    /**
     * Starts at -1 so every bit reads as dirty until invalidateAll, run at the end of the
     * constructor, replaces it with bit 1; reads and writes go through synchronized (this).
     */
    public long pendingFlags = -1L;

    static {
        VIEW_ID_MAP.put(R.id.ad_effect_container, 1);
        VIEW_ID_MAP.put(R.id.nav_host_fragment, 2);
        VIEW_ID_MAP.put(R.id.ad_container, 3);
    }

    public AdEffectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEW_ID_MAP));
    }

    // Takes the views found by a single mapBindings pass over the layout.
    private AdEffectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[3],
                (FrameLayout) bindings[1],
                (ConstraintLayout) bindings[0],
        (FrameLayout) bindings[2]);

        constraintLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }



    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }
    @Override
    public void setData(@Nullable EditViewModel data) {
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1L << 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            pendingFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        switch (variableId) {
            case 33 :
                setData((EditViewModel) variable);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

}
