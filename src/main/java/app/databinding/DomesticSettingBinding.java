package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import photo.collage.cn.setting.DomesticSettingFragment;

/**
 * Base of the domestic settings screen (domestic_fragment_setting): close button, terms and privacy
 * texts, version code, and the fragment variable.
 */
public abstract class DomesticSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final TextView tvVersionCode;

  @Bindable
  public DomesticSettingFragment mFragment;
  public DomesticSettingFragment getFragment() { return mFragment; }

  public DomesticSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton, View titleContainer, TextView privacyText, TextView termsText,
      TextView tvVersion, TextView tvVersionCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.privacyText = privacyText;
    this.termsText = termsText;
    this.tvVersionCode = tvVersionCode;
  }

  public abstract void setFragment(@Nullable DomesticSettingFragment fragment);
}
