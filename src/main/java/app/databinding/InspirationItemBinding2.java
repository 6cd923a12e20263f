/*
 * Binds an inspiration item layout to a PictureInfoViewModel and shows the item's likesText
 * LiveData in titleText. setItem and LiveData changes only set bits in mDirtyFlags and ask for a
 * rebind. executeBindings later takes those bits under the lock, re-registers the observer on the
 * current item's likesText, and copies its value into the view. The constructor maps the views
 * once through sViewsWithIds, then calls invalidateAll so that the first pass runs with its inputs
 * marked dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.inspiration.PictureInfoViewModel;
import com.camera.photoeditor.inspiration.view.InspirationPictureView;

import photo.collage.cn.R;

public class InspirationItemBinding2 extends InspirationPictureBinding {

    /**
     * Starts with every bit set, until the constructor's invalidateAll replaces the value with
     * 0x4. Bit 0x1 marks a likesText change, 0x2 a new item and 0x4 a full invalidation.
     */
    public long mDirtyFlags = -1L;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots in the array built by mapBindings. Slot 0 (container) and slot 1
        // (titleText) have no id entry and are located by their tags, which the constructor then
        // clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg_title, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.bg_pic, 5);
        sViewsWithIds.put(R.id.inspiration_picture, 6);
        sViewsWithIds.put(R.id.bg_achievement_likes, 7);
        sViewsWithIds.put(photo.collage.cn.R.id.img_like, 8);
    }

    public InspirationItemBinding2(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Nine slots cover indices 0 through 8, the highest index used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private InspirationItemBinding2(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // A local field count of 1 reserves the single observer slot that
        // updateLiveDataRegistration(0, ...) uses for likesText. The casts follow the parent
        // constructor's parameter order, not slot order, so reordering either side pairs views
        // with the wrong fields.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[7], (CardView) bindings[5],
                (View) bindings[2], (ConstraintLayout) bindings[0], (ImageView) bindings[8],
                (InspirationPictureView) bindings[6], (ImageView) bindings[3], (TextView) bindings[1],
                (TextView) bindings[4]);
        this.container.setTag(null);
        this.titleText.setTag(null);
        // Storing the binding under the dataBinding tag ties this instance to the root view, so a
        // lookup from that view finds it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them. 0x4 falls inside executeBindings'
            // 0x7 mask, so it forces the text to be rebound.
            mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // 33 is the variable id for item. Any other id is left unset and reported as false.
        if (33 == variableId) {
            setItem((PictureInfoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable PictureInfoViewModel item) {
        this.mItem = item;
        synchronized (this) {
            // Setting bit 0x2 defers the view update to executeBindings. notifyPropertyChanged(33)
            // tells this binding's listeners that item changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the likesText LiveData registered in executeBindings. Any other id
        // returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeItemLikesText((LiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemLikesText(LiveData<String> itemLikesText, int fieldId) {
        // field id 0 means "all properties changed"
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true lets ViewDataBinding schedule a rebind. Every other fieldId is
            // ignored.
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags in one locked step means a change that arrives
            // mid-bind sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String likesTextValue = null;
        PictureInfoViewModel item = this.mItem;
        LiveData<String> itemLikesText = null;

        if ((dirtyFlags & 0x7L) != 0) {
            itemLikesText = item != null ? item.likesText : null;
            // Moves registration slot 0 to the current item's likesText, or clears it when item is
            // null, so the previous item's LiveData stops triggering rebinds.
            updateLiveDataRegistration(0, itemLikesText);

            // With no item or no LiveData the value stays null and titleText gets null text. A
            // likesText holding "12" becomes the title's text.
            if (itemLikesText != null) {
                likesTextValue = itemLikesText.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, likesTextValue);
        }
    }
}
