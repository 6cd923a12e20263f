/*
 * Wraps a like-item layout: a rounded image, a background ConstraintLayout, a like icon and a
 * count TextView, all located by id. mapBindings fills a 5-slot array. The root in slot 0 is
 * passed to the base class together with the other views, so this class keeps no view field of its
 * own. With no variables, invalidateAll, hasPendingBindings and executeBindings only set, test and
 * clear the dirty bits.
 */
package app.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;
import com.kwad.sdk.R;

public class LikeItemBinding extends RootLayoutBindingBase {

    @Nullable
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        // The image id comes from the imported com.kwad.sdk.R and the other three ids from
        // photo.collage.cn.R; slot numbers 1 to 4 fix each view's array position.
        sViewIds.put(R.id.image, 1);
        sViewIds.put(photo.collage.cn.R.id.bg_like, 2);
        sViewIds.put(photo.collage.cn.R.id.ic_like, 3);
        sViewIds.put(photo.collage.cn.R.id.like_number_text_view, 4);
    }
    public long mDirtyFlags = -1L;

    public LikeItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewIds));
    }
    @SuppressLint("RestrictedApi")
    private LikeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root from slot 0 is the second view argument, after the background from slot 2,
        // because the base-class parameter order decides the position.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (AppCompatImageView) bindings[3]
            , (RoundImageView) bindings[1]
            , (TextView) bindings[4]
            );
        // linParent is a base-class field filled by the call above; only its tag is cleared here.
        this.linParent.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and keeps nothing, because no variable is declared for this
        // layout.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the lock makes hasPendingBindings report false until
            // invalidateAll runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
