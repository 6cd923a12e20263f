/*
 * Builds the template swipe binding from one mapBindings pass over five slots, keeps the root
 * ConstraintLayout from slot 0 itself and marks the binding dirty. The layout has no binding
 * expressions, so the flag methods only track whether a rebind is pending and executeBindings
 * clears the flag; variable id 14 goes to setFragment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import photo.collage.cn.R;
import photo.collage.cn.template.DomesticTemplateDetailFragment;

/**
 * Binding for the template swipe page: an ad adContainer, a view pager, and a swipe hint icon and
 * text.
 */
public class TemplateSwipeBinding extends TemplateDetailBinding{

    /**
     * Maps view ids to slots 1 to 4; slot 0 is the tagged root.
     */
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    /**
     * Starts at -1 until invalidateAll, called at the end of the constructor, sets it to bit 1.
     */
    public long pendingFlags = -1L;
    @NonNull
    public final ConstraintLayout root;

    static {
        VIEW_ID_MAP.put(R.id.ad_container, 1);
        VIEW_ID_MAP.put(R.id.viewpager, 2);
        VIEW_ID_MAP.put(R.id.iv_swipe, 3);
        VIEW_ID_MAP.put(R.id.tv_swipe, 4);
    }

    public TemplateSwipeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, VIEW_ID_MAP));
    }

    // Takes the views found by a single mapBindings pass over the layout.
    private TemplateSwipeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Arguments follow TemplateDetailBinding's parameter order: slot 1, then 3, 4 and 2.
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[1],
                (ImageView) bindings[3],
                (TextView) bindings[4],
                (ViewPager2) bindings[2]
        );

        // this.root is the slot-0 ConstraintLayout; the bare root two lines down is the View
        // parameter, which receives the binding tag.
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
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
        // Any id other than 14 returns false.
        if (14 == variableId) {
            setFragment((DomesticTemplateDetailFragment) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setFragment(@Nullable DomesticTemplateDetailFragment fragment) {
    }
}
