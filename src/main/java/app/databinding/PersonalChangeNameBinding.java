/*
 * Binds the change-name dialog to a PersonalChangeNameFragment and a String set through setCount.
 * Each setter stores its value, sets a dirty bit and requests a rebind. executeBindings clears the
 * flags under the lock, writes the string into countText when bit 2 or 4 is set, and attaches the
 * close and save listeners only on a full invalidate (bit 4). Clicks return through
 * IndexedClickListener to onItemClick, which reads mFragment when the click happens, so setting
 * the fragment needs no view update.
 */
package app.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelKt;

import app.community.UploadUserInfoTask;
import app.community.UserViewModel;
import app.community.inspiration.personal.PersonalDismissClickListener;
import app.helpers.AppHelpers;
import app.lucky.ui.click.IndexedClickListener;
import app.download.DownloadManager2;

import com.camera.photoeditor.community.inspiration.personal.PersonalChangeNameFragment;
import com.camera.photoeditor.community.widget.ButtonWithTextView;
import com.camera.photoeditor.community.widget.TextStokeView;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;
import com.draralio.sdk.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Binds the change-name dialog. The name variable is shown in countText, a closeButton click dismisses
 * the dialog, and the save button uploads the typed name when online.
 */
public class PersonalChangeNameBinding extends BasePersonalNameBinding implements IndexedClickListener.OnItemClickListener {
    /**
     * Locates slots 4 to 7 by id. Slots 1 to 3 are absent here; those are the views whose tags the
     * constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    public final View.OnClickListener clickCallbackTwo;
    @Nullable
    public final View.OnClickListener clickCallbackOne;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ButtonWithTextView saveButton;
    /**
     * Bits in use: 1 fragment set, 2 count set, 4 full invalidate. -1 keeps the binding pending
     * until the first pass.
     */
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(photo.collage.cn.R.id.tv_title, 5);
        sViewsWithIds.put(photo.collage.cn.R.id.bg_input, 6);
        sViewsWithIds.put(photo.collage.cn.R.id.tv_input, 7);
    }

    public PersonalChangeNameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, the three views handled by this class and the four mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private PersonalChangeNameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // 0 observable fields are tracked, so nothing is ever registered for onFieldChange.
        super(bindingComponent, root, 0, (TextStokeView) bindings[6],
                (RoundedConstraintLayout) bindings[4], (AppCompatImageView) bindings[1],
                (TextView) bindings[2], (EditText) bindings[7], (TextView) bindings[5]);

        closeButton.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        saveButton = (ButtonWithTextView) bindings[3];
        saveButton.setTag(null);
        countText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Index 1 is the closeButton click, which dismisses. Index 2 is the save button, which saves
        // the name.
        clickCallbackTwo = new IndexedClickListener(this, 2);
        clickCallbackOne = new IndexedClickListener(this, 1);
        // Called last, after every field and listener is assigned, since executeBindings reads
        // them.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean isVariableImplemented = true;
        // 30 goes to setCount and 14 to setFragment. Other ids return false, and a value of the
        // wrong type throws ClassCastException.
        if (30 == variableId) {
            setCount((String) variable);
        } else if (14 == variableId) {
            setFragment((PersonalChangeNameFragment) variable);
        } else {
            isVariableImplemented = false;
        }
        return isVariableImplemented;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone drives both updates, since 4 & 4 attaches the listeners and 4 & 6 sets
            // the text.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Zeroing inside the lock lets a setter that runs during this pass mark bits for the
            // next one.
            this.dirtyFlags = 0;
        }
        String name = this.mCount;
        // Mask 6 is a count change (2) or a full invalidate (4). Example: after only setCount("x")
        // the flags are 2, so 2 & 4 = 0 leaves the listeners alone and 2 & 6 = 2 sets the text.
        long varHolder0 = dirtyFlags & 6;
        // bit 4 is only set by invalidateAll, so the listeners are attached once per full rebind
        if ((dirtyFlags & 4) != 0) {

            this.closeButton.setOnClickListener(this.clickCallbackOne);
            this.saveButton.setOnClickListener(this.clickCallbackTwo);
        }
        if (varHolder0 != 0) {

            // The value from setCount is written as is, so a null count reaches the adapter
            // unchanged.
            TextViewBindingAdapter.setText(this.countText, name);
        }
    }

    @Override
    public void setCount(@Nullable String name) {
        this.mCount = name;
        synchronized (this) {
            // Bit 2 falls inside mask 6, so the next pass rewrites countText.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    @Override
    public void setFragment(@Nullable PersonalChangeNameFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            // Bit 1 is outside masks 4 and 6, so a new fragment only schedules a pass that changes
            // no view.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View body) {
        // Both cases do nothing when no fragment is set.
        switch (sourceId) {
            case 1: {
                DialogFragment fragment = this.mFragment;
                boolean hasFragment = (fragment) != (null);
                if (hasFragment) {

                    // dismissAllowingStateLoss closes the dialog even if the fragment's state has
                    // already been saved, where a plain dismiss would throw.
                    fragment.dismissAllowingStateLoss();
                }
                break;
            }
            case 2: {
                PersonalChangeNameFragment fragment = this.mFragment;
                boolean hasFragment = (fragment) != (null);
                if (hasFragment) {
                    // The -1 argument is passed to isNetworkAvailable as it stands.
                    if (!DownloadManager2.getInstance().isNetworkAvailable(-1)) {
                        // offline: tell the user instead of saving the name
                        String string = fragment.getString(photo.collage.cn.R.string.community_toast_no_internet);
                        Context context = fragment.getContext();
                        // The notice dialog is built only while the fragment has a context. A
                        // detached fragment makes the click a no-op.
                        if (context != null) {
                            AppHelpers.createMessageDialog(context, string, false)
                                    .setPositiveButton(fragment.getString(photo.collage.cn.R.string.yes_uppercase),
                                            new PersonalDismissClickListener(fragment, string)).create().show();
                        }
                    } else {
                        // The fragment's view model and binding must be a UserViewModel and a
                        // BasePersonalNameBinding; other types throw ClassCastException.
                        UserViewModel viewModel = (UserViewModel) fragment.getEditViewModel();
                        EditText tvInput = ((BasePersonalNameBinding) fragment.getBinding()).tvInput;
                        // Reads the input when the click happens, so an empty field yields an
                        // empty string.
                        String newName = tvInput.getText().toString();
                        // Launching in the view model's scope lets the upload outlive this dialog,
                        // which is dismissed right after. The upload is cancelled only when the
                        // view model is cleared.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                                CoroutineStart.DEFAULT, new UploadUserInfoTask(viewModel, newName, null));
                        // Dismisses without waiting for UploadUserInfoTask to finish.
                        fragment.dismiss();
                    }
                }
                break;
            }
        }
    }
}
