/*
 * Abstract base binding for an icon list item that keeps its container, main icon, an inner icon
 * and a label as public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class IconItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout itemContainer;
    @NonNull
    public final AppCompatImageView itemIcon;
    @NonNull
    public final AppCompatImageView itemInsideIcon;
    @NonNull
    public final TextView itemText;

    /**
     * person is stored as root, avatar as avatarImage, vip as itemInsideIcon and text as itemText; all
     * four views are kept.
     */
    public IconItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
          , ConstraintLayout person
          , AppCompatImageView avatar
          , AppCompatImageView vip
          , TextView text) {
        // Stored by argument: person becomes itemContainer, avatar becomes itemIcon, vip becomes
        // itemInsideIcon and text becomes itemText.
        super (_bindingComponent, _root, _localFieldCount);
        this.itemContainer = person;
        this.itemIcon = avatar;
        this.itemInsideIcon = vip;
        this.itemText = text;
    }

}
