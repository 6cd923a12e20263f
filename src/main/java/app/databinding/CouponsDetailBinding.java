/*
 * Binds the coupons detail layout: one mapBindings pass fills nine slots, the constructor passes
 * them to ImageRecyclerBinding and marks the binding dirty. With no binding expressions,
 * executeBindings only clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import photo.collage.cn.R;

public class CouponsDetailBinding extends ImageRecyclerBinding{
    /**
     * Maps view ids to slots 1 to 8; slot 0 is the tagged root, so mapBindings is asked for 9
     * slots to fit them all.
     */
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    /**
     * Starts at -1 until the constructor's invalidateAll sets bit 0; this class uses bit 0 for a
     * full invalidate where the other bindings here use bit 1.
     */
    public long pendingFlags = -1L;

    static {
        VIEW_ID_MAP.put(R.id.iv_back, 1);
        VIEW_ID_MAP.put(R.id.recyclerView, 2);
        VIEW_ID_MAP.put(R.id.layout_coupons_detail, 3);
        VIEW_ID_MAP.put(R.id.tip_back, 4);
        VIEW_ID_MAP.put(R.id.guideline, 5);
        VIEW_ID_MAP.put(R.id.iv_coupons_detail_pic, 6);
        VIEW_ID_MAP.put(R.id.tv_describe, 7);
        VIEW_ID_MAP.put(R.id.tv_confirm, 8);
    }

    public CouponsDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, VIEW_ID_MAP));
    }

    // Takes the views found by a single mapBindings pass over the layout.
    private CouponsDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Arguments follow ImageRecyclerBinding's parameter order, not slot order: slot 0 first,
        // then 5, 1, 6, 3, 2, 4, 8 and 7.
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[0],
                (Guideline) bindings[5],
                (ImageView) bindings[1],
                (ImageView) bindings[6],
                (ConstraintLayout) bindings[3],
                (RecyclerView) bindings[2],
                (ImageView) bindings[4],
                (TextView) bindings[8],
                (TextView) bindings[7]
        );

        // Clears the binding tag on the root layout that mapBindings used to find it; the next
        // line then stores this binding in the root's data-binding tag so
        // DataBindingUtil.getBinding returns it.
        rootLayout.setTag(null);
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
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1L << 0;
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
        return true;
    }
}
