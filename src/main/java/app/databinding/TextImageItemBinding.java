/*
 * Concrete binding for an item made of a root ConstraintLayout, a TextView, an ImageView and a
 * Space. The public constructor maps the views once and passes them to the SpacedBinding parent
 * constructor. This class only adds dirty-flag handling for a layout with no variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kwad.sdk.R;

public class TextImageItemBinding extends SpacedBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        // The image id comes from a library R class, while space and content come from the app's R
        // class. Slot 0 is the root, content at 3 is cast to TextView, image at 1 to ImageView and
        // space at 2 to Space.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.image, 1);
        viewIdMap.put(photo.collage.cn.R.id.space, 2);
        viewIdMap.put(photo.collage.cn.R.id.content, 3);
    }

    public TextImageItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 4 covers the root slot plus the three ids in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    // takes the views mapped once by the public constructor
    private TextImageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.Space) bindings[2]);
        // rootLayout is not assigned in this class, so this is the parent's field, filled from
        // bindings[0].
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Set to 1 after the all-ones field initializer has run. Only executeBindings() clears it.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and ignores the value, because there is no variable to store.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
