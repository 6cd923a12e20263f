/*
 * Binds the text editor screen. It maps eleven view slots, wraps an included title bar binding,
 * and shows a hint text and its visibility from a font view model. Setters and LiveData or include
 * callbacks set bits in mDirtyFlags: 1 for the include, 2 for the hint text, 4 for hint
 * visibility, 8 for the fragment, 16 for the view model and 32 for a full refresh. executeBindings
 * swaps the flags out under the lock, applies only the groups whose masks match, then rebinds the
 * include; a click on the editor title calls the fragment's showTextInput.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.edit.text.item.FontViewModel;
import app.lucky.ui.click.IndexedClickListener;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.text.TextEditorFragment;
import com.camera.photoeditor.widget.shape.ShapeContainerView;

import photo.collage.cn.R;

public class TextEditorBinding2 extends TextEditorBinding implements IndexedClickListener.OnItemClickListener {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;
    @Nullable
    public final View.OnClickListener mCallback;
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        // Eleven slots: index 0 is the root, 1 the editor title, 2 the included title bar and 3 to
        // 10 the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"domestic_title_layout"}, new int[]{2}, new int[]{R.layout.domestic_title_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_container, 3);
        sViewsWithIds.put(R.id.show_img, 4);
        sViewsWithIds.put(R.id.shape_container, 5);
        sViewsWithIds.put(R.id.bg_bottom, 6);
        sViewsWithIds.put(R.id.color_recycler_view, 7);
        sViewsWithIds.put(R.id.font_recycler_view, 8);
        sViewsWithIds.put(R.id.txt_guideline, 9);
        sViewsWithIds.put(R.id.detail_fragment_container, 10);
    }

    public TextEditorBinding2(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 11, sIncludes, sViewsWithIds));
    }

    // The mapped views have to be resolved before the superclass constructor runs.
    private TextEditorBinding2(DataBindingComponent component, View root, Object[] bindings) {
        // Local field count 3 covers the included binding and the two LiveData fields registered
        // as 0, 1 and 2.
        super(component, root, 3, (FrameLayout) bindings[3], (View) bindings[6], (RecyclerView) bindings[7],
                (FrameLayout) bindings[10], (RecyclerView) bindings[8], (ActionButtonBinding) bindings[2],
                (ShapeContainerView) bindings[5], (GLZoomImageView) bindings[4], (AppCompatTextView) bindings[1],
                (Guideline) bindings[9]);
        if (this.barText != null) {
            // Registering the include lets it share lifecycle owner and rebind scheduling with
            // this binding.
            setContainedBinding(this.barText);
        }

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.editorTitle.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The single listener uses index 1; onItemClick ignores the index because there is only
        // one clickable view.
        this.mCallback = new IndexedClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        TextEditorFragment fragment;
        boolean hint;
        long dirtyFlags;
        String searchHintValue;
        int titleVisibility = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        fragment = this.mTextFragment;
        FontViewModel fontViewModel = this.mTextViewModel;
        searchHintValue = null;
        // Mask 54 is any of hint text (2), visibility (4), view model (16) or full refresh (32);
        // the two inner masks split it.
        if ((54L & dirtyFlags) != 0L) {
            LiveData searchHint = null;
            // Mask 50 drops the visibility bit; mask 52 below drops the text bit.
            if ((dirtyFlags & 50L) != 0L) {
                if (fontViewModel != null) {
                    searchHint = fontViewModel.hintText;
                }

                // Registering on each pass moves the observer to the current view model's
                // LiveData, or removes it when the view model is null.
                this.updateLiveDataRegistration(1, searchHint);
                if (searchHint != null) {
                    searchHintValue = ((String) searchHint.getValue());
                }
            }
            if ((52L & dirtyFlags) != 0L) {
                LiveData isHint = null;
                if (fontViewModel != null) {
                    isHint = fontViewModel.hintVisible;
                }

                this.updateLiveDataRegistration(2, isHint);
                // Worked example: a null view model or value unboxes to false, so the title
                // becomes INVISIBLE and keeps its space; true leaves titleVisibility at 0, which
                // is View.VISIBLE.
                hint = ViewDataBinding.safeUnbox(isHint != null ? (Boolean) isHint.getValue() : null);
                if ((dirtyFlags & 52L) != 0L) {
                    if (hint) dirtyFlags |= 128L;
                    else dirtyFlags |= 64L;
                }
                if (!hint) titleVisibility = View.INVISIBLE;
            }
        }
        // Mask 40 is the fragment bit (8) or a full refresh (32); the include receives the same
        // fragment.
        if ((dirtyFlags & 40L) != 0L) {
            this.barText.setFragment(fragment);
        }

        // The fixed title and the listener depend on no variable, so only a full refresh applies
        // them.
        if ((dirtyFlags & 32L) != 0L) {
            this.barText.setTitle("加文字");
            this.editorTitle.setOnClickListener(this.mCallback);
        }

        if ((dirtyFlags & 50L) != 0L) {
            // With no view model, searchHintValue stays null and the title text is set to null.
            TextViewBindingAdapter.setText(this.editorTitle, searchHintValue);
        }

        if ((dirtyFlags & 52L) != 0L) {
            this.editorTitle.setVisibility(titleVisibility);
        }

        // The include rebinds on every pass, whatever bits were set.
        executeBindingsOn(this.barText);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean dirtied = false;
        // Local ids match the registrations: 0 is the include, 1 the hint text and 2 the hint
        // visibility. Each sets its own dirty bit only for field id 0.
        switch (localFieldId) {
            case 0:
                ActionButtonBinding barBinding = (ActionButtonBinding) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags = this.mDirtyFlags | 0x1;
                    }
                    dirtied = true;
                }
                break;
            case 1:
                MutableLiveData liveData = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags = this.mDirtyFlags | 0x2;
                    }
                    dirtied = true;
                }
                break;
            case 2:
                MutableLiveData liveData2 = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags = this.mDirtyFlags | 0x4;
                    }
                    dirtied = true;
                }
                break;
            default:
                dirtied = false;
        }

        return dirtied;
    }

    @Override
    public final void onItemClick(int index, View view) {
        // Reads the fragment at click time, so clicks before it is set are ignored.
        TextEditorFragment textFragment = this.mTextFragment;
        if (textFragment != null) {
            textFragment.showTextInput();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the title bar include also counts as pending for this binding.
        if (this.barText.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of ORing because bit 32 alone reaches every mask in
            // executeBindings.
            this.mDirtyFlags = 32L;
        }

        this.barText.invalidateAll();
        this.requestRebind();
    }

    @Override
    public void setTextEditorFragment(@Nullable TextEditorFragment fragment) {
        this.mTextFragment = fragment;
        synchronized (this) {
            this.mDirtyFlags = this.mDirtyFlags | 0x8L;
        }
        // 14 and 33 match the ids setVariable dispatches on.
        this.notifyPropertyChanged(14);
        this.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        barText.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Unknown ids return false so the caller can tell the variable is not in this layout.
        if (14 == variableId) {
            this.setTextEditorFragment(((TextEditorFragment) variable));
        } else if (33 == variableId) {
            this.setTextViewModel(((FontViewModel) variable));
        } else {
            return false;
        }
        return handled;
    }

    @Override
    public void setTextViewModel(@Nullable FontViewModel textViewModel) {
        this.mTextViewModel = textViewModel;
        synchronized (this) {
            this.mDirtyFlags = this.mDirtyFlags | 0x10L;
        }
        this.notifyPropertyChanged(33);
        this.requestRebind();
    }
}
