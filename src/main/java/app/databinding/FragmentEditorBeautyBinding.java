/*
 * Binds the beauty editor layout. It sets a BeautyAdapter on the RecyclerView and routes taps on
 * the title and label texts to a BeautyEditorFragment. setBeautyEditor raises bit 0x1,
 * setBeautyItem raises 0x2, and a full rebind raises 0x4. executeBindings sets the adapter when
 * 0x2 or 0x4 is set and attaches two IndexedClickListener instances on the full rebind. A tap
 * comes back through onItemClick, which reads the editor field only at that moment and calls
 * onBackRequested or onShow depending on the listener's index.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.edit.adapter.BeautyAdapter;
import app.lucky.ui.click.IndexedClickListener;
import com.camera.photoeditor.edit.ui.beauty.BeautyEditorFragment;

import photo.collage.cn.R;

public class FragmentEditorBeautyBinding extends BeautyEditorBinding implements IndexedClickListener.OnItemClickListener {

    /**
     * Maps view ids to slots 4 to 13; slots 0 to 3 (root, titleText, labelText,
     * beautyRecyclerView) come from binding tags, which the constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback2;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x4.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 4);
        sViewsWithIds.put(R.id.ad_container, 5);
        sViewsWithIds.put(R.id.beauty_show_image, 6);
        sViewsWithIds.put(R.id.beauty_detect_image, 7);
        sViewsWithIds.put(R.id.dialog_point, 8);
        sViewsWithIds.put(R.id.detecting_text, 9);
        sViewsWithIds.put(R.id.forbid_view, 10);
        sViewsWithIds.put(R.id.guideline5, 11);
        sViewsWithIds.put(R.id.guideline6, 12);
        sViewsWithIds.put(R.id.inside_container, 13);
    }
    
    public FragmentEditorBeautyBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 14 slots, indexes 0 to 13.
        this(component, root, ViewDataBinding.mapBindings(component, root, 14, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    private FragmentEditorBeautyBinding(@Nullable DataBindingComponent component, @NonNull View root, Object[] bindings) {
        super(component, root, 0,
                (FrameLayout) bindings[5],
                (TextView) bindings[2],
                (AppCompatImageView) bindings[7],
                (RecyclerView) bindings[3],
                (ImageView) bindings[6],
                (TextView) bindings[1],
                (TextView) bindings[9],
                (View) bindings[8],
                (View) bindings[10],
                (Guideline) bindings[11],
                (Guideline) bindings[12],
                (FrameLayout) bindings[13],
                (ConstraintLayout) bindings[4]);
        // Clears the binding tags of the tagged views once each is held in a field.
        this.labelText.setTag(null);
        this.beautyRecyclerView.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback1 = new IndexedClickListener(this, 1);
        mCallback2 = new IndexedClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit and lies inside the 0x6 mask, so a full rebind also
                // sets the adapter.
                mDirtyFlags = 0x4L;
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
        // Id 14 selects the editor and id 6 the adapter; any other id returns false.
        if (14 == variableId) {
            setBeautyEditor((BeautyEditorFragment) variable);
        }
        else if (6 == variableId) {
            setBeautyItem((BeautyAdapter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBeautyEditor(@Nullable BeautyEditorFragment beautyEditor) {
        this.mBeautyEditor = beautyEditor;
        synchronized(this) {
            // beautyEditor is read only at click time. executeBindings() never tests 0x1, so a new editor needs
            // no view update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }
    @Override
    public void setBeautyItem(@Nullable BeautyAdapter beautyItem) {
        this.mBeautyItem = beautyItem;
        synchronized(this) {
            // Bit 0x2 is inside the 0x6 mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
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
            dirtyFlags = mDirtyFlags;
            // The copy and reset happen under the lock, so a setter that runs afterwards raises
            // bits for the next pass.
            mDirtyFlags = 0;
        }
        // beautyItem
        BeautyAdapter beautyItem = this.mBeautyItem;

        // 0x6 is 0x2 or 0x4. For example, after setBeautyItem the flags are 0x2, so the adapter is
        // set; a null item passes null to setAdapter, which leaves the list with no adapter.
        if ((dirtyFlags & 0x6L) != 0) {
            this.beautyRecyclerView.setAdapter(beautyItem);
        }
        // The listeners are attached only on a full rebind; they read mBeautyEditor at tap time,
        // so a new editor needs no rebinding.
        if ((dirtyFlags & 0x4L) != 0) {
            this.labelText.setOnClickListener(mCallback2);
            this.titleText.setOnClickListener(mCallback1);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceIndex, android.view.View callbackArg_0) {
        // The index was fixed when each listener was built in the constructor; an unknown index
        // does nothing.
        switch(sourceIndex) {
            case 1:
            {
                // beautyEditor
                BeautyEditorFragment beautyEditor = this.mBeautyEditor;


                boolean hasBeautyEditor = false;

                // A tap before setBeautyEditor, or after it was given null, does nothing.
                hasBeautyEditor = (beautyEditor) != (null);
                if (hasBeautyEditor) {

                    // Tapping the title text asks the editor to go back.
                    beautyEditor.onBackRequested();

                }
                break;
            }
            case 2:
            {
                // beautyEditor
                BeautyEditorFragment beautyEditor = this.mBeautyEditor;


                boolean hasBeautyEditor = false;

                // Uses the same null rule as case 1.
                hasBeautyEditor = (beautyEditor) != (null);
                if (hasBeautyEditor) {

                    // Tapping the label text calls onShow on the editor.
                    beautyEditor.onShow();

                }
                break;
            }
        }
    }
}
