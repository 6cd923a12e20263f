/*
 * Binds the settings screen to a SettingsFragment and a SettingsViewModel, and switches between a
 * premium and a non-premium layout from the model's isPremium LiveData. The setters store their
 * value, set a dirty bit and request a rebind. executeBindings subscribes to the current isPremium
 * LiveData, so later value changes arrive through onFieldChange as bit 0x1 and trigger a new pass.
 * A click on the avatar image goes to onItemClick, which finishes the fragment's activity.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lucky.ui.click.IndexedClickListener;

import photo.collage.cn.R;

public class ProSettingsBinding extends SettingsBinding implements IndexedClickListener.OnItemClickListener {
  @Nullable
  public static final android.util.SparseIntArray viewIdMap;
  static {
    viewIdMap = new android.util.SparseIntArray();
    // Slots 7 to 21 are found by id; slots 1 to 6 are found by layout tag, and slot 0 is the root,
    // which makes 22 slots.
    viewIdMap.put(R.id.bg_title, 7);
    viewIdMap.put(R.id.pro_title, 8);
    viewIdMap.put(R.id.bg_pro_tag, 9);
    viewIdMap.put(R.id.first_tip_icon, 10);
    viewIdMap.put(R.id.first_tip, 11);
    viewIdMap.put(R.id.second_tip_icon, 12);
    viewIdMap.put(R.id.second_tip, 13);
    viewIdMap.put(R.id.third_tip_icon, 14);
    viewIdMap.put(R.id.third_tip, 15);
    viewIdMap.put(R.id.pro_pay_button, 16);
    viewIdMap.put(R.id.pro_icon, 17);
    viewIdMap.put(R.id.pic_plus, 18);
    viewIdMap.put(R.id.enhance, 19);
    viewIdMap.put(R.id.guideline, 20);
    viewIdMap.put(R.id.guideline2, 21);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  /**
   * Slot 4 is a tagged view without an id, so the parent has no field for it and this class holds
   * it.
   */
  @NonNull
  public final android.view.View mboundView4;
  @Nullable
  public final android.view.View.OnClickListener mCallback1;

  public ProSettingsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, viewIdMap));
  }
  private ProSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the count of observed fields: the isPremium LiveData, tracked as local field 0.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (android.view.View) bindings[7]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[11]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
        , (androidx.constraintlayout.widget.Guideline) bindings[20]
        , (androidx.constraintlayout.widget.Guideline) bindings[21]
        , (android.widget.ImageView) bindings[1]
        , (androidx.cardview.widget.CardView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.TextView) bindings[18]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
        , (android.widget.Button) bindings[16]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.TextView) bindings[13]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
        , (android.widget.TextView) bindings[15]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
        );
    this.avatarImage.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.mboundView4 = (android.view.View) bindings[4];
    this.mboundView4.setTag(null);
    this.cardView.setTag(null);
    this.menuList.setTag(null);
    this.languageList.setTag(null);
    this.contentLayout.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // listeners
    mCallback1 = new IndexedClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x8 stands for a full rebind; 0x1 is an isPremium change, 0x2 the fragment and 0x4
        // the view model.
        mDirtyFlags = 0x8L;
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
    // Id 14 is the fragment and id 35 the settings item; any other id returns false.
    if (14 == variableId) {
      setSettingsFragment((com.camera.photoeditor.ui.setting.SettingsFragment) variable);
    }
    else if (35 == variableId) {
      setSettingsItem((app.settings.SettingsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSettingsFragment(@Nullable com.camera.photoeditor.ui.setting.SettingsFragment SettingsFragment) {
    this.mSettingsFragment = SettingsFragment;
    synchronized(this) {
        // The fragment is read only when a click happens, so bit 0x2 falls outside both masks in
        // executeBindings and updates no view.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }
  @Override
  public void setSettingsItem(@Nullable app.settings.SettingsViewModel SettingsItem) {
    this.mSettingsItem = SettingsItem;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(35);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Local field 0 is the isPremium LiveData registered in executeBindings; a change sets
            // bit 0x1, and the return value tells the caller whether to schedule a rebind.
            return onChangeSettingsItemIsPremium((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSettingsItemIsPremium(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SettingsItemIsPremium, int fieldId) {
    // field id 0 stands for a change of the whole observed value
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    app.settings.SettingsViewModel settingsItem = this.mSettingsItem;
    java.lang.Boolean settingsItemIsPremiumGet = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxSettingsItemIsPremium0 = false;
    int premiumVisibility = 0;
    int cardVisibility = 0;
    int menuVisibility = 0;

    // 0xd is 0x1, 0x4 and 0x8 together: an isPremium change, a new view model or a full rebind all
    // recompute the visibilities.
    if ((dirtyFlags & 0xdL) != 0) {
        androidx.lifecycle.LiveData settingsItemIsPremium = null;

            if (settingsItem != null) {
                // read settingsItem.isPremium
                settingsItemIsPremium = settingsItem.isPremium;
            }
        // Registering again under id 0 moves the observer to the current model's LiveData; a null
        // model or null LiveData leaves nothing observed.
        updateLiveDataRegistration(0, settingsItemIsPremium);


        if (settingsItemIsPremium != null) {
            // read settingsItem.isPremium.getValue()
            settingsItemIsPremiumGet = (java.lang.Boolean) settingsItemIsPremium.getValue();
        }

        // read androidx.databinding.ViewDataBinding.safeUnbox(settingsItem.isPremium.getValue())
        androidxDatabindingViewDataBindingSafeUnboxSettingsItemIsPremium0 = androidx.databinding.ViewDataBinding.safeUnbox(settingsItemIsPremiumGet);

        if ((dirtyFlags & 0xdL) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxSettingsItemIsPremium0) {
                    // These branch bits are set only on the local copy and are not read later in
                    // this method.
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
            }
        }
        // With premium true, the slot-4 view, the language list and the content layout are shown
        // and the menu list is hidden; a null model or null value counts as false and gives the
        // reverse.
        premiumVisibility = ((androidxDatabindingViewDataBindingSafeUnboxSettingsItemIsPremium0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        menuVisibility = ((androidxDatabindingViewDataBindingSafeUnboxSettingsItemIsPremium0) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        if ((dirtyFlags & 0xdL) != 0) {
            if(!androidxDatabindingViewDataBindingSafeUnboxSettingsItemIsPremium0) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
        // The card is removed with GONE, not INVISIBLE, when premium, so it takes no layout space.
        cardVisibility = ((androidxDatabindingViewDataBindingSafeUnboxSettingsItemIsPremium0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }

    // The avatar listener is set only on a full rebind, because mCallback1 never changes.
    if ((dirtyFlags & 0x8L) != 0) {

        this.avatarImage.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0xdL) != 0) {

        this.mboundView4.setVisibility(premiumVisibility);
        this.cardView.setVisibility(cardVisibility);
        this.menuList.setVisibility(menuVisibility);
        this.languageList.setVisibility(premiumVisibility);
        this.contentLayout.setVisibility(premiumVisibility);
    }
  }

  @Override
  public final void onItemClick(int postion, android.view.View view) {
      // localize variables for thread safety
      // settingsFragment
      com.camera.photoeditor.ui.setting.SettingsFragment settingsFragment = this.mSettingsFragment;
      // settingsFragment != null
      boolean settingsFragmentJavaLangObjectNull = (settingsFragment) != (null);

      if (settingsFragmentJavaLangObjectNull) {
          // settingsFragment.getActivity()
          android.app.Activity settingsFragmentGetActivity = settingsFragment.getActivity();

          // A fragment that is not attached returns no activity, and the click then does nothing.
          if ((settingsFragmentGetActivity) != (null)) {
              settingsFragmentGetActivity.finish();
          }
      }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
