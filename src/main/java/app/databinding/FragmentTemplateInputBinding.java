/*
 * Binds a text input layout to a TemplateTextViewModel in both directions and sends a click to a
 * TemplateInputFragment. The view model's color and text LiveData are observed as local fields 0
 * and 1, and a change in either sets a dirty bit that executeBindings() turns into setTextColor()
 * or setText() on tvInput. User edits flow back through inputFieldTextAttrChanged into the text
 * LiveData. Both variable setters and both observer callbacks only OR bits into dirtyFlags under
 * the object lock, and executeBindings() takes and clears the flags in one locked step before
 * doing the view work outside it. Clicks on the content view go through an IndexedClickListener
 * that calls onItemClick() with index 1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.lucky.ui.click.IndexedClickListener;
import app.template.TemplateTextViewModel;

import com.camera.photoeditor.ui.template.TemplateInputFragment;

import photo.collage.cn.R;

public class FragmentTemplateInputBinding extends TemplateInputBinding  implements IndexedClickListener.OnItemClickListener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 and 4 hold views with ids but no bindings; slots 1 and 2 are not listed here.
        sViewsWithIds.put(R.id.bg_title, 3);
        sViewsWithIds.put(R.id.show_img, 4);
    }
    // writes the edited text back into templateViewModel.text
    public InverseBindingListener inputFieldTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current text from tvInput; with no view model or no text LiveData the edit
            // is dropped.
            String inputFieldText = TextViewBindingAdapter.getTextString(tvInput);
            TemplateTextViewModel templateViewModel = FragmentTemplateInputBinding.this.mTemplateViewModel;
            if (templateViewModel != null) {
                MutableLiveData<String> templateViewModelText = templateViewModel.text;
                if (templateViewModelText != null) {
                    // Setting the value notifies the observer registered as field 1, which leads
                    // to onChangeTemplateViewModelText() setting bit 1.
                    templateViewModelText.setValue(inputFieldText);
                }
            }
        }
    };
    // bit 0: color, bit 1: text, bit 2: fragment, bit 3: view model, bit 4: first bind
    public long dirtyFlags = -1;
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final View.OnClickListener mOndeleteempty;
    public FragmentTemplateInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are mapped: 0 is the root, 1 and 2 are bound views, and 3 and 4 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    // the bindings are mapped before the super constructor runs
    private FragmentTemplateInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 2 passed here matches the two LiveData fields, color and text, that
        // executeBindings() registers.
        super(bindingComponent, root, 2
            , (View) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[1]
            , (EditText) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.content.setTag(null);
        this.tvInput.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Created once here and attached in executeBindings() under the first-bind bit; index 1 is
        // what onItemClick() receives.
        mOndeleteempty = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside every mask in executeBindings(), so a full rebind reads color and text and
                // also attaches the listeners.
                dirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 14 sets the fragment and id 35 sets the view model; any other id returns false.
        boolean variableSet = true;
        if (14 == variableId) {
            setTemplateFragment((TemplateInputFragment) variable);
        }
        else if (35 == variableId) {
            setTemplateViewModel((TemplateTextViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTemplateFragment(@Nullable TemplateInputFragment templateFragment) {
        this.mTemplateFragment = templateFragment;
        synchronized(this) {
            // 0x4 is in no mask tested by executeBindings(). The fragment is read only when a click arrives.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }
    @Override
    public void setTemplateViewModel(@Nullable TemplateTextViewModel templateViewModel) {
        this.mTemplateViewModel = templateViewModel;
        synchronized(this) {
            // Bit 3 lies in both the color and the text masks, so a new view model causes both
            // values to be reread and both LiveData registrations to move to its fields.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(35);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids are the ones registered in executeBindings(): 0 is color and 1 is text. Any other
        // id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTemplateViewModelColor((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeTemplateViewModelText((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTemplateViewModelColor(MutableLiveData<Integer> templateViewModelColor, int fieldId) {
        // Only fieldId 0 counts as a change; it sets the color bit and returns true to report that
        // a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTemplateViewModelText(MutableLiveData<String> templateViewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String templateViewModelTextGet = null;
        int color = 0;
        TemplateTextViewModel templateViewModel = this.mTemplateViewModel;

        // The outer mask 0x1b is the union of the color mask 0x19 and the text mask 0x1a. For
        // example, a text-only change gives 0x2 & 0x19 = 0, so color is neither read nor applied.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<Integer> templateViewModelColor = null;
                if (templateViewModel != null) {
                    // read TemplateViewModel.color
                    templateViewModelColor = templateViewModel.color;
                }
                // Points local field 0 at the current color LiveData, or at null when there is no
                // view model.
                updateLiveDataRegistration(0, templateViewModelColor);
                // A missing view model or a null tvInput unboxes to 0.
                color = ViewDataBinding.safeUnbox(templateViewModelColor != null ? templateViewModelColor.getValue() : null);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<String> templateViewModelText = null;
                if (templateViewModel != null) {
                    // read TemplateViewModel.text
                    templateViewModelText = templateViewModel.text;
                }
                updateLiveDataRegistration(1, templateViewModelText);
                if (templateViewModelText != null) {
                    templateViewModelTextGet = templateViewModelText.getValue();
                }
            }
        }
        // Listeners are attached only under the first-bind bit, which invalidateAll() sets; later
        // variable changes leave them in place.
        if ((dirtyFlags & 0x10L) != 0) {
                    this.content.setOnClickListener(mOndeleteempty);
                    TextViewBindingAdapter.setTextWatcher(this.tvInput, null, null, null, inputFieldTextAttrChanged);
        }
        // Sets tvInput to the LiveData value, which is null when there is no view model or no
        // value.
        if ((dirtyFlags & 0x1aL) != 0) {
                    TextViewBindingAdapter.setText(this.tvInput, templateViewModelTextGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
                    // color stays 0 when the LiveData or its value is null, so in that case the
                    // text color is set to 0.
                    this.tvInput.setTextColor(color);
        }
    }
    // callback impl
    @Override
    public final void onItemClick(int index, View view) {
        // localize variables for thread safety
        // templateFragment != null
        boolean hasTemplateFragment = false;
        // templateFragment
        TemplateInputFragment templateFragment = this.mTemplateFragment;

        // With no fragment set, a click does nothing; the index is not checked because only one
        // IndexedClickListener is created.
        hasTemplateFragment = (templateFragment) != (null);
        if (hasTemplateFragment) {
            templateFragment.hideKeyboard();
        }
    }
}
