/*
 * Binds one TextView, label, to two variables: a click listener and a text suffix. Each setter
 * stores its value, sets a dirty bit and requests a rebind. executeBindings() then takes and
 * clears those bits under the lock and updates only the label properties whose inputs changed. The
 * label shows the check_today_free string resource with text appended.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.library.R;

public class CheckTodayFreeBinding extends ClickableTextBinding  {

    /**
     * Bit 0x1 marks the click listener as changed, 0x2 the text, and 0x4 a full rebind. The
     * starting value of -1 is replaced by 0x4 when the constructor calls invalidateAll().
     */
    public long mDirtyFlags = -1L;

    public CheckTodayFreeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for a single slot, and slot 0 is the label that the private
        // constructor hands to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private CheckTodayFreeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[0]
            );
        this.label.setTag(null);
        // Tagging the root with this binding lets the root view be mapped back to this binding
        // object later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared together under the lock, so a setter that runs during
        // this pass marks its bit for the next pass and the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String text = mText;
        java.lang.String viewGetResourcesGetStringRCheckTodayFreeText = null;

        // Mask 0x6 is the text bit or the full-rebind bit. For example, setText("3") leaves the
        // flags at 0x2, so the label text is rebuilt as the resource string followed by "3".
        if ((dirtyFlags & 0x6L) != 0) {
            // read view.getResources().getString(R.string.check_today_free) + text
            viewGetResourcesGetStringRCheckTodayFreeText = this.label.getResources().getString(photo.collage.cn.R.string.check_today_free) + text;
        }
        // Mask 0x5 is the listener bit or the full-rebind bit, so a change to the text alone
        // leaves the click listener as it is.
        if ((dirtyFlags & 0x5L) != 0) {
            this.label.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.label, viewGetResourcesGetStringRCheckTodayFreeText);
        }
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
        // Ids 22 and 32 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, which tells the caller that this layout has no such variable.
        if (22 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (32 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            // The field is written before the bit is set, so the pass started by requestRebind()
            // reads the new value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable String text) {
        this.mText = text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 observed fields, so no field change can reach this method.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 is in both masks tested in executeBindings().
                mDirtyFlags = 0x4L;
        }
        super.requestRebind();
    }
}
