/*
 * Abstract data-binding base for a shadowed recycler panel: it keeps an overlay, a RecyclerView, a
 * title and an action text as final fields and declares two bindable variables, a CollageViewModel
 * item and a click listener, whose setters a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.collage2.CollageViewModel;

import net.vallara.common.UI.ShadowLayout;

public abstract class ShadowRecyclerBinding extends ViewDataBinding {

    @NonNull
    public final View overlay;
    @NonNull
    public final RecyclerView selectRecyclerview;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final AppCompatTextView actionText;

    @Bindable
    public CollageViewModel mItem;

    @Bindable
    public View.OnClickListener mClickListener;


    public ShadowRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, ShadowLayout shadowLayout,
                                 View overlay, RecyclerView recyclerView, TextView titleText, AppCompatTextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.overlay = overlay;
        // The recyclerView parameter is stored under the name selectRecyclerview.
        this.selectRecyclerview = recyclerView;
        this.titleText = titleText;
        this.actionText = actionText;
    }

    public abstract void setItem(@Nullable CollageViewModel item);

    public abstract void setClickListener(@Nullable View.OnClickListener listener);
}
