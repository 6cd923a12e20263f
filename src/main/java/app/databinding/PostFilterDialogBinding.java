/*
 * Wires the post filter dialog layout so that taps either pick a PostCategory or dismiss the bound
 * PostFilterDialog. The constructor creates five IndexedClickListener objects, each with its own
 * index, and executeBindings attaches them on a full invalidation. A tap reaches onItemClick,
 * which reads the dialog bound at that moment and calls dismiss or selectMode on it. No LiveData
 * or observable field is tracked.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import app.editor.post.PostCategory;
import app.lucky.ui.click.IndexedClickListener;
import com.camera.photoeditor.edit.ui.post.dialog.PostFilterDialog;

import photo.collage.cn.R;

public class PostFilterDialogBinding extends PostFilterBinding implements
        IndexedClickListener.OnItemClickListener {

    /**
     * Bit 0x1 records a new dialog and 0x2 a full invalidation. Only 0x2 leads to work in
     * executeBindings.
     */
    public long mDirtyFlags = -1L;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The root at slot 0, the background view at slot 1 and the four category containers at
        // slots 2 to 5 have no id entry and are located by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_top, 6);
        sViewsWithIds.put(R.id.guide_left, 7);
        sViewsWithIds.put(R.id.check_all, 8);
        sViewsWithIds.put(R.id.check_buisness, 9);
        sViewsWithIds.put(R.id.check_dating, 10);
        sViewsWithIds.put(R.id.check_social, 11);
    }

    public PostFilterDialogBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private PostFilterDialogBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // A local field count of 0 means nothing is observed, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0, (CheckBox) bindings[8], (CheckBox) bindings[9],
                (CheckBox) bindings[10], (CheckBox) bindings[11], (LinearLayout) bindings[2],
                (LinearLayout) bindings[3], (LinearLayout) bindings[4], (LinearLayout) bindings[5],
                (Guideline) bindings[7], (Guideline) bindings[6]);
        this.containerAll.setTag(null);
        this.containerBusiness.setTag(null);
        this.containerDating.setTag(null);
        this.containerSocial.setTag(null);
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.backgroundView = ((View) bindings[1]);
        this.backgroundView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // the ids passed here select the branch in onItemClick
        dismissClickListener = new IndexedClickListener(this, 1);
        businessClickListener = new IndexedClickListener(this, 3);
        socialClickListener = new IndexedClickListener(this, 5);
        datingClickListener = new IndexedClickListener(this, 4);
        allClickListener = new IndexedClickListener(this, 2);
        // invalidateAll runs after the listeners are created, so they already exist when
        // executeBindings attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 0x2, the only bit executeBindings acts on, so listeners are attached on each
            // full invalidation.
            mDirtyFlags = 0x2L;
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
        // 14 is the dialog's variable id. Other ids return false.
        if (14 == variableId) {
            setDialog((PostFilterDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(@Nullable PostFilterDialog dialog) {
        // The listeners read this.mDialog when clicked, so a new dialog takes effect without
        // reattaching them.
        this.mDialog = dialog;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only here. A bind driven only by setDialog's 0x1 bit leaves the
        // views untouched.
        if ((dirtyFlags & 0x2L) != 0) {
            this.containerAll.setOnClickListener(allClickListener);
            this.containerBusiness.setOnClickListener(businessClickListener);
            this.containerDating.setOnClickListener(datingClickListener);
            this.containerSocial.setOnClickListener(socialClickListener);
            this.backgroundView.setOnClickListener(dismissClickListener);
        }
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View backgroundView;
    // listeners
    @Nullable
    public final View.OnClickListener datingClickListener;
    /**
     * All five listeners are created once in the constructor and never replaced, so each full
     * invalidation reattaches the same instances.
     */
    @Nullable
    public final View.OnClickListener dismissClickListener;
    @Nullable
    public final View.OnClickListener socialClickListener;
    @Nullable
    public final View.OnClickListener businessClickListener;
    @Nullable
    public final View.OnClickListener allClickListener;

    @Override
    public final void onItemClick(int _index, View view) {
        // mDialog is read once per click. With no dialog bound, every case passes without a call.
        boolean dialogNull = false;
        // true when a dialog is bound
        dialogNull = (mDialog) != (null);

        // Indices 1 to 5 match the constructor's listeners. 1 dismisses (a tap on the background),
        // and 2 to 5 select ALL, Business, Dating and Social. Any other index does nothing.
        switch (_index) {
            case 1: {
                if (dialogNull) {
                    mDialog.dismiss();
                }
                break;
            }
            case 2: {
                if (dialogNull) {
                    mDialog.selectMode(PostCategory.ALL);
                }
                break;
            }
            case 3: {
                if (dialogNull) {
                    mDialog.selectMode(PostCategory.Business);
                }
                break;
            }
            case 4: {
                if (dialogNull) {
                    mDialog.selectMode(PostCategory.Dating);
                }
                break;
            }
            case 5: {
                if (dialogNull) {
                    mDialog.selectMode(PostCategory.Social);
                }
                break;
            }
        }
    }
}
