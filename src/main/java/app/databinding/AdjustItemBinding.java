/*
 * Binds a tool item view to three variables: a checked flag, an EditorMenu entry and a selected
 * flag. Each setter stores its value, raises its own dirty bit (checked 1, toolInfo 2, selected 4)
 * and requests a rebind, while invalidateAll() raises bit 8 instead. executeBindings() snapshots
 * and clears the bits, computes values only for sections whose mask matches, and then applies
 * them. The checked flag picks the label colour, icon drawable and badge tint, the selected flag
 * picks icon visibility, and toolInfo supplies label text and the badge image. Flag access is
 * synchronized on the binding, but the variable fields are written outside the lock.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.billing.binding.BillingItem;
import app.edit.menu.effect.EditorMenu;

import photo.collage.cn.R;

public class AdjustItemBinding extends ToolItemBinding {

    /**
     * Only img_pro is looked up by id, into slot 4. The other slots come from the layout's binding
     * tags, which is why mapBindings is asked for 5.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_pro, 4);
    }

    public AdjustItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private AdjustItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slot 0 is the root container. Each cast must match the view type at its slot, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0,
                (ImageView) bindings[3],
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[1],
                (ImageView) bindings[4],
                (TextView) bindings[2]
        );
        // Clears the binding tags on the four bound views once they are mapped.
        this.icon.setTag(null);
        this.container.setTag(null);
        this.badge.setTag(null);
        this.label.setTag(null);
        // Registers this binding on the root view so the library can find it from that view again.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Replaces the starting all-ones flags with bit 8 and schedules the first
        // executeBindings().
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // Each section in executeBindings() tests its own bit together with 8, so this single bit refreshes
            // all three.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable ids are matched by number. An unknown id returns false, so the caller can tell
        // that the variable doesn't belong to this layout.
        if (21 == variableId) {
            setChecked((java.lang.Boolean) variable);
        } else if (13 == variableId) {
            setToolInfo((EditorMenu) variable);
        } else if (18 == variableId) {
            setSelected((java.lang.Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setToolInfo(@Nullable EditorMenu toolInfo) {
        // The field is written before the bit is raised, so the pass that requestRebind() triggers
        // reads the new value. Several setters called before that pass merge their bits into one.
        this.mToolInfo = toolInfo;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }
    @Override
    public void setSelected(@Nullable java.lang.Boolean selected) {
        this.mSelected = selected;
        synchronized(this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(18);
        requestRebind();
    }
    @Override
    public void setChecked(@Nullable java.lang.Boolean checked) {
        this.mChecked = checked;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(21);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshotting and clearing under the lock lets setters called during binding raise bits
        // for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean checked = mChecked;
        EditorMenu toolInfo = mToolInfo;
        int colorBind = 0;
        java.lang.String toolInfoText = null;
        int labelColor = 0;
        java.lang.Boolean selected = mSelected;
        int iconVisibility = 0;
        int toolInfoDrawableRes = 0;
        Drawable iconDrawable = null;

        if ((dirtyFlags & 0x9L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset checked flag gets the
            // item_not_choose colours and the unselected drawable.
            boolean isChecked = ViewDataBinding.safeUnbox(checked);
            if((dirtyFlags & 0x9L) != 0) {
                if(isChecked) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                }
            }

            labelColor = isChecked ? ViewDataBinding.getColorFromResource(label, R.color.item_choose) : ViewDataBinding.getColorFromResource(label, R.color.item_not_choose);

            iconDrawable = isChecked ? AppCompatResources.getDrawable(icon.getContext(), R.drawable.ic_adjust_selected) : AppCompatResources.getDrawable(icon.getContext(), R.drawable.ic_adjust_unselected);

            colorBind = isChecked ? ViewDataBinding.getColorFromResource(badge, R.color.item_choose) : ViewDataBinding.getColorFromResource(badge, R.color.item_not_choose);
        }

        // Example: setToolInfo(x) alone leaves flags at 2, and 2 & 0x9 and 2 & 0xc are both 0, so
        // only this section and its apply step run. A null toolInfo leaves the text null and the
        // drawable res at 0.
        if ((dirtyFlags & 0xaL) != 0) {



                if (toolInfo != null) {
                    toolInfoText = toolInfo.showText;
                    toolInfoDrawableRes = toolInfo.drawableRes;
                }
        }

        if ((dirtyFlags & 0xcL) != 0) {
            boolean isSelected = ViewDataBinding.safeUnbox(selected);
            if((dirtyFlags & 0xcL) != 0) {
                if(isSelected) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // INVISIBLE, not GONE, keeps the icon's space in the layout when the item is not
            // selected.
            iconVisibility = isSelected ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.icon, iconDrawable);
            this.label.setTextColor(labelColor);
            // setImageTintList exists from API 21, so below that the badge tint is skipped while
            // the icon and label still update.
            if (ViewDataBinding.getBuildSdkInt() >= Build.VERSION_CODES.LOLLIPOP) {
                this.badge.setImageTintList(Converters.convertColorToColorStateList(colorBind));
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.icon.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            BillingItem.BindingHelpers.setImageRes(this.badge, toolInfoDrawableRes);
            TextViewBindingAdapter.setText(this.label, toolInfoText);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
