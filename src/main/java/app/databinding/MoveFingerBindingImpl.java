/*
 * Concrete binding for a move-finger hint layout made of a ConstraintLayout root with an image and
 * a text view. The public constructor maps the three views once, and the private one passes them
 * to ImageTextBinding4 and registers itself on the root. The dirty-flag methods follow the
 * library's rebind cycle with nothing to bind, so executeBindings only clears the flag.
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

import photo.collage.cn.R;

public class MoveFingerBindingImpl extends ImageTextBinding4
 {

    /**
     * Assigns the finger image to slot 1 and the text to slot 2 of the bindings array; slot 0
     * holds the tagged root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_move_finger, 1);
        sViewsWithIds.put(R.id.tv_move_text, 2);
    }

    public MoveFingerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a three-slot array that the private constructor
        // casts slot by slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // Receives the views mapped once by the public constructor.
    private MoveFingerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor (image, then root layout, then text),
        // not the slot order.
        super(bindingComponent, root, 0
            ,(ImageView) bindings[1]
            ,(ConstraintLayout) bindings[0]
            ,(TextView) bindings[2]
            );
        
        // rootLayout is inherited rather than assigned here; clearing its tag removes the marker
        // that was used during mapping.
        this.rootLayout.setTag(null);
        
        // Storing this binding under the dataBinding tag lets DataBindingUtil.getBinding(root)
        // find it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    

    
    

    /**
     * Starts at -1, so the binding reads as pending until executeBindings resets the flags to 0.
     */
    public long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
