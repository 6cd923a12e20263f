/*
 * Abstract base binding for a card list item that keeps the card, an icon and a text view.
 * Arguments are renamed when stored: image becomes cardView, text becomes itemIcon and cont
 * becomes itemText, while search is accepted and dropped.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;
    @NonNull
    public final AppCompatImageView itemIcon;
    @NonNull
    public final AppCompatTextView itemText;

    public CardItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
          , CardView image
          , AppCompatImageView text
          , AppCompatImageView search
          , AppCompatTextView cont) {
        super (_bindingComponent, _root, _localFieldCount);
        this.cardView = image;
        this.itemIcon = text;
        this.itemText = cont;
    }

}
