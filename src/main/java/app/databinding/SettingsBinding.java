/*
 * Abstract data-binding base for a settings screen. It keeps public references to an avatar image,
 * a card, a menu list, a logout button, a language list and a content layout, and declares a
 * fragment variable and a settings item variable whose setters a subclass implements. The
 * constructor receives twenty views in mapping order but stores only those six.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingsViewModel;

import com.camera.photoeditor.ui.setting.SettingsFragment;

public abstract class SettingsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final RecyclerView menuList;

    @NonNull
    public final Button logoutButton;

    @NonNull
    public final RecyclerView languageList;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Each stored field keeps its argument's name, so the assignments can be matched by name; the
     * other fourteen views are passed in but not kept.
     */
    public SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView backButton, View lineView, TextView nameText
        , TextView summaryText, AppCompatImageView headerImage, Guideline guideline01
        , Guideline guideline02, ImageView avatarImage, CardView cardView
        , RecyclerView menuList, TextView privacyText, AppCompatImageView rateImage
        , Button logoutButton, RecyclerView languageList, TextView languageText
        , ConstraintLayout contentLayout, TextView languageTitle, AppCompatImageView languageImage
        , TextView infoText, AppCompatImageView termsImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.cardView = cardView;
        this.menuList = menuList;
        this.logoutButton = logoutButton;
        this.languageList = languageList;
        this.contentLayout = contentLayout;
    }


    

    public abstract void setSettingsFragment(@Nullable SettingsFragment settingsFragment);

    public abstract void setSettingsItem(@Nullable SettingsViewModel settingsItem);

    /**
     * Backing field for settingsFragment; getSettingsFragment returns it directly, null until
     * something assigns it.
     */
    @Bindable
    public SettingsFragment mSettingsFragment;
    public SettingsFragment getSettingsFragment() { return mSettingsFragment; }
    /**
     * Backing field for settingsItem, returned unchanged by getSettingsItem.
     */
    @Bindable
    public SettingsViewModel mSettingsItem;
    public SettingsViewModel getSettingsItem() { return mSettingsItem; }

}
