/*
 * Binds a settings screen (a close button, privacy and terms links and version labels) to a
 * DomesticSettingFragment set as variable 14. The constructor maps seven slots with the id table,
 * clears the tags of the clickable views and the root, and wraps each click in an
 * IndexedClickListener keyed by source id; the first executeBindings attaches them. Clicks reach
 * onItemClick, which uses the current fragment either to finish its activity or to open a web page
 * in WebViewActivity.
 */
package app.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.lucky.ui.click.IndexedClickListener;

import com.camera.photoeditor.ui.web.WebViewActivity;

import java.util.Objects;

import photo.collage.cn.R;
import photo.collage.cn.setting.DomesticSettingFragment;

public class SettingsBinding2 extends DomesticSettingBinding implements IndexedClickListener.OnItemClickListener {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // These views have no binding expressions and take slots 4 to 6, after the root in slot 0 and
    // the three clickable views in slots 1 to 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_container, 4);
    sViewsWithIds.put(R.id.tv_version, 5);
    sViewsWithIds.put(R.id.tv_version_code, 6);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  @Nullable
  public final View.OnClickListener privacyClickListener;

  @Nullable
  public final View.OnClickListener closeClickListener;

  @Nullable
  public final View.OnClickListener termsClickListener;

  /**
   * Bit 0x1 marks a new fragment and 0x2 a full rebind; only 0x2 makes executeBindings attach the
   * listeners.
   */
  public long mDirtyFlags = -1L;

  public SettingsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  // Takes the views mapped once from the layout before the base constructor runs.
  private SettingsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // bindings[4] is the title container, and bindings[5] and bindings[6] are the version labels,
    // matching the id table.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (View) bindings[4], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[6]);
    this.closeButton.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.privacyText.setTag(null);
    this.termsText.setTag(null);
    // Tagging the root lets the data binding library return this instance when the view is looked
    // up later.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Source ids tie each listener back to onItemClick: 3 opens privacy, 1 closes, 2 opens terms.
    privacyClickListener = new IndexedClickListener(this, 3);
    closeClickListener = new IndexedClickListener(this, 1);
    termsClickListener = new IndexedClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    if (14 == variableId) {
      // Going through setFragment keeps the dirty bit, the property notification and the rebind
      // request in one place; any other id returns false, so the caller knows it was not handled.
      setFragment((DomesticSettingFragment) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setFragment(@Nullable DomesticSettingFragment fragment) {
    this.mFragment = fragment;
    synchronized(this) {
      // Listeners read this.mFragment at click time, so a new fragment takes effect without the
      // listeners being reattached.
      mDirtyFlags |= 0x1L;
    }
    // The notification uses the same id, 14, that setVariable accepts.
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
    // Copying and clearing under the lock means a setFragment call during the update leaves its
    // bit set for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      this.closeButton.setOnClickListener(closeClickListener);
      this.privacyText.setOnClickListener(privacyClickListener);
      this.termsText.setOnClickListener(termsClickListener);
    }
  }

  // sourceId 1 closes the screen, 2 opens the terms page, 3 opens the privacy page.
  @Override
  public final void onItemClick(int sourceId, View callbackArg_0) {
    // The field is read once, so the null check and the calls use the same fragment.
    // requireContext and requireActivity throw if the fragment is not attached, so a click after
    // detachment fails rather than being ignored.
    DomesticSettingFragment fragment = this.mFragment;
    boolean fragmentNotNull;
    fragmentNotNull = (fragment) != (null);
    switch(sourceId) {
      case 3: {
        if (fragmentNotNull) {
          Objects.requireNonNull(fragment);
          WebViewActivity.Companion companion = WebViewActivity.Companion;
          Context context = fragment.requireContext();
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
          companion.start(context, "https://app.example/privacy.html", false);
        }
        break;
      }
      case 1: {
        if (fragmentNotNull) {
          fragment.requireActivity().finish();
        }
        break;
      }
      case 2: {
        if (fragmentNotNull) {
          Objects.requireNonNull(fragment);
          WebViewActivity.Companion companion = WebViewActivity.Companion;
          Context context = fragment.requireContext();
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
          companion.start(context, "https://app.example/terms.html", false);
        }
        break;
      }
    }
  }
}
