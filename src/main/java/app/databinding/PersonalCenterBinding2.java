/*
 * Binds a profile screen to two variables, a fragment and a PersonalViewModel. Setting either one
 * sets a dirty bit and requests a rebind. executeBindings then reads the view model's isLogin,
 * nickName and canSubmit LiveData and registers them as observed fields 0, 1 and 2. It updates
 * only the views whose bits are dirty. When an observed LiveData changes, onFieldChange sets that
 * field's bit so the next pass re-reads it. Five IndexedClickListener instances send clicks to
 * onItemClick with a fixed index, and onItemClick forwards each click to the fragment when one is
 * set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.community.inspiration.personal.CombinedLiveData;
import app.community.inspiration.personal.PersonalViewModel;
import app.lucky.ui.click.IndexedClickListener;

import com.camera.photoeditor.community.inspiration.personal.PersonalCenterFragment;
import com.camera.photoeditor.community.inspiration.personal.PersonalChangeNameFragment;
import com.camera.photoeditor.community.widget.TextStokeView;
import com.camera.photoeditor.widget.round.RoundImageView;

import java.util.Collections;

import photo.collage.cn.R;

public class PersonalCenterBinding2 extends PersonalCenterBinding implements IndexedClickListener.OnItemClickListener {

    /**
     * Only slots 8–11 are located through this map. Slots 1–7 and the root in slot 0 come from the
     * array without entries here, for 12 slots in total.
     */
    @Nullable
    public static final SparseIntArray viewIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.layout_user, 8);
        viewIds.put(R.id.tv_user, 9);
        viewIds.put(R.id.iv_edit, 10);
        viewIds.put(R.id.recyclerView, 11);
    }

    @Nullable
    public final View.OnClickListener postClickListener;
    @Nullable
    public final View.OnClickListener actionClickListener;
    @Nullable
    public final View.OnClickListener changeNameClickListener;
    @Nullable
    public final View.OnClickListener userClickListener;
    @Nullable
    public final View.OnClickListener finishClickListener;
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Bits 0x1, 0x2 and 0x4 mark the observed isLogin, nickName and canSubmit data as changed. 0x8
     * marks a new fragment, 0x10 a new user state, and 0x20 a full invalidation. The initial -1
     * marks every bit.
     */
    public long dirtyFlags = -1L;

    public PersonalCenterBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIds));
    }

    private PersonalCenterBinding2(DataBindingComponent bindingComponent, View root, Object[] objs) {
        // The 3 is the number of observed local fields. It must cover the registration ids 0, 1
        // and 2 used in executeBindings and switched on in onFieldChange.
        super(bindingComponent, root, 3,
                (TextStokeView) objs[7],
                (AppCompatImageView) objs[1],
                (AppCompatImageView) objs[10],
                (RoundImageView) objs[4],
                (ConstraintLayout) objs[2],
                (ConstraintLayout) objs[8],
                (RecyclerView) objs[11],
                (ConstraintLayout) objs[6],
                (TextStokeView) objs[3],
                (TextView) objs[5],
                (AppCompatTextView) objs[9]
        );

        this.nameView.setTag(null);
        this.avatarView.setTag(null);
        this.backgroundView.setTag(null);
        this.headerLayout.setTag(null);

        // rootLayout is assigned before the listeners are created. Each field is final, so each is
        // set exactly once in this constructor.
        this.rootLayout = (ConstraintLayout) objs[0];
        this.rootLayout.setTag(null);
        this.emptyLayout.setTag(null);
        this.titleView.setTag(null);
        this.countText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The second argument is the index passed back to onItemClick: 1 finishes the activity, 2
        // opens the rename dialog, 3 calls showLoginDialog, 4 sends CLICKUSER and 5 sends
        // CLICKPOST.
        this.postClickListener = new IndexedClickListener(this, 5);
        this.actionClickListener = new IndexedClickListener(this, 3);
        this.changeNameClickListener = new IndexedClickListener(this, 2);
        this.userClickListener = new IndexedClickListener(this, 4);

        this.finishClickListener = new IndexedClickListener(this, 1);

        // Sets flag 0x20. Every mask checked in executeBindings (0x20, 0x31, 0x32, 0x34) contains
        // it, so the first pass attaches listeners and evaluates all three LiveData values.
        invalidateAll();
    }

    @Override
    public final void onItemClick(int viewIndex, View v) {
        // Each case does nothing while mFragment is null, so clicks that arrive before setFragment
        // are ignored.
        switch (viewIndex) {
            case 1: {
                if (mFragment != null) {
                    // requireActivity throws if the fragment is not attached to an activity at
                    // click time.
                    mFragment.requireActivity().finish();
                }
                break;
            }
            case 2: {
                if (mFragment != null) {
                    // Shows the rename dialog on the fragment's child fragment manager under the
                    // tag "changeName".
                    new PersonalChangeNameFragment().show(mFragment.getChildFragmentManager(), "changeName");
                    // the map is built but not used further
                    Collections.singletonMap("information", "name");
                }
                break;
            }
            case 3: {
                boolean f0Null = mFragment == null;
                if (f0Null) {
                    break;
                }
                mFragment.showLoginDialog();
                break;
            }
            case 4: {
                if (mFragment == null) {
                    break;
                }
                mFragment.onStateChanged(PersonalCenterFragment.ProfileState.CLICKUSER);
                break;
            }
            case 5: {
                if (mFragment == null) {
                    break;
                }
                mFragment.onStateChanged(PersonalCenterFragment.ProfileState.CLICKPOST);
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared under the lock. A change that arrives during this pass then
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // With no view model, every LiveData below is null, its registration is dropped, booleans
        // unbox to false and countString stays null.
        PersonalViewModel userState = this.mUserState;
        int isLoginHeaderVisible = 0;
        int isLoginTitleVisible = 0;
        int userCountEmpty = 0;
        String countString = null;
        // 0b110111 is 0x37, which covers bits 0x1, 0x2, 0x4, 0x10 and 0x20. The fragment bit 0x8
        // is left out because no view depends on it.
        if ((0b110111 & dirtyFlags) != 0) {
            // 0x31 is set by an isLogin change (0x1), a new user state (0x10) or a full
            // invalidation (0x20).
            long isLoginDirty = dirtyFlags & 0x31L;
            LiveData<Boolean> isLoginData;
            if (isLoginDirty != 0L) {
                if (userState != null) {
                    isLoginData = userState.isLogin;
                } else {
                    isLoginData = null;
                }
                // Slot 0 now observes the current isLogin LiveData, or nothing when it is null, so
                // later changes reach case 0 of onFieldChange.
                updateLiveDataRegistration(0, isLoginData);

                Boolean isLoginValue = isLoginData != null ? isLoginData.getValue() : null;
                // safeUnbox turns a null Boolean into false. A missing view model or an unset
                // value is therefore treated as isLogin false.
                boolean isLogin = ViewDataBinding.safeUnbox(isLoginValue);

                if ((isLoginDirty) != 0L) {
                    if (isLogin) {
                        dirtyFlags |= 0x200L;//2^9
                    } else {
                        dirtyFlags |= 0x100L;//2^8
                    }
                    if (isLogin) {
                        dirtyFlags |= 0x800L;//2^11
                    } else {
                        dirtyFlags |= 0x400L;//2^10
                    }
                }
                // For example, isLogin true gives titleView GONE and headerLayout VISIBLE. isLogin
                // false gives the reverse.
                isLoginTitleVisible = isLogin ? View.GONE : View.VISIBLE;
                isLoginHeaderVisible = isLogin ? View.VISIBLE : View.GONE;
            }

            // 0x32 is set by a nickName change (0x2), a new user state or a full invalidation.
            final long nickNameLiveDataDirty = dirtyFlags & 0x32L;

            if (nickNameLiveDataDirty != 0L) {
                LiveData<String> nickNameData;
                if (userState != null) {
                    nickNameData = userState.nickName;
                } else {
                    nickNameData = null;
                }
                updateLiveDataRegistration(1, nickNameData);

                if (nickNameData != null) {
                    // The nickName value is what gets written into countText below. It stays null
                    // when there is no LiveData.
                    countString = nickNameData.getValue();
                }
            }

            // 0x34 is set by a canSubmit change (0x4), a new user state or a full invalidation.
            final long userCountEmptyDirty = dirtyFlags & 0x34L;
            if (userCountEmptyDirty != 0L) {
                LiveData<Boolean> canSubmitData;
                if (userState != null) {
                    canSubmitData = userState.canSubmit;
                } else {
                    canSubmitData = null;
                }
                updateLiveDataRegistration(2, canSubmitData);

                Boolean canSubmitValue = canSubmitData != null ? canSubmitData.getValue() : null;
                boolean canSubmit = ViewDataBinding.safeUnbox(canSubmitValue);

                if (userCountEmptyDirty != 0L) {
                    if (canSubmit) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // canSubmit true shows emptyLayout. false, including a null value, hides it with
                // GONE.
                userCountEmpty = canSubmit ? View.VISIBLE : View.GONE;
            }
        }
        // Only invalidateAll and the initial -1 set 0x20. Listeners are therefore attached on a
        // full pass, not on each variable or LiveData change.
        if ((0x20L & dirtyFlags) != 0) {
            this.nameView.setOnClickListener(this.postClickListener);
            this.avatarView.setOnClickListener(this.finishClickListener);
            this.backgroundView.setOnClickListener(this.userClickListener);
            this.headerLayout.setOnClickListener(this.changeNameClickListener);
            this.titleView.setOnClickListener(this.actionClickListener);
        }
        // Uses the same mask as the isLogin block, so the visibilities written here are always the
        // ones just computed, never the defaults.
        if ((0x31L & dirtyFlags) != 0) {
            this.headerLayout.setVisibility(isLoginHeaderVisible);

            this.titleView.setVisibility(isLoginTitleVisible);

        }

        if ((0x34L & dirtyFlags) != 0) {
            this.emptyLayout.setVisibility(userCountEmpty);
        }
        if ((0x32L & dirtyFlags) != 0) {
            // countText receives the nickName string, and a null string is passed on as is.
            TextViewBindingAdapter.setText(this.countText, countString);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so bits still pending are replaced. 0x20 alone is enough
            // because every update mask includes it.
            this.dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the registration slot used in executeBindings. Returning true for
        // fieldId 0 tells the library a rebind is needed, and false means the change is ignored.
        switch (localFieldId) {
            case 0: {
                LiveData<Boolean> isLoginData = (LiveData<Boolean>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                break;
            }
            case 1: {
                MutableLiveData<String> nickNameData = (MutableLiveData<String>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                break;
            }
            case 2: {
                CombinedLiveData canSubmitData = (CombinedLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x4L;
                    }
                    return true;
                }
                break;
            }
        }
        return false;
    }

    @Override
    public void setFragment(@Nullable PersonalCenterFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            // 0x8 is in no executeBindings mask, so no view is updated. The listeners read
            // mFragment when clicked.
            this.dirtyFlags |= 0x8L;
        }
        // 14 is the same variable id that setVariable routes to setFragment.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only ids 14 and 33 belong to this layout. Any other id returns false so the caller knows
        // the variable was not applied.
        boolean variableSet = true;
        if (14 == variableId) {
            setFragment((PersonalCenterFragment) value);
        } else if (33 == variableId) {
            setUserState((PersonalViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUserState(@Nullable PersonalViewModel userState) {
        this.mUserState = userState;
        synchronized (this) {
            // 0x10 appears in all three LiveData masks. A new view model therefore re-registers
            // and re-reads isLogin, nickName and canSubmit on the next pass.
            this.dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
}
