/*
 * Abstract binding for a layout with an empty-state panel, a populated-state panel and a photo
 * list. Of its seven view arguments, only those three are kept.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RetouchLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout noRetouches;
    @NonNull
    public final RecyclerView photoRecyclerView;
    @NonNull
    public final ConstraintLayout haveRetouches;

    public RetouchLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView back, AppCompatImageView bgEmpty, TextView bgText, Guideline guideline,
        ConstraintLayout haveRetouches, ConstraintLayout noRetouches, RecyclerView photoRecyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Field names differ from the view names. haveRetouches holds haveRetouches and noRetouches
        // holds noRetouches.
        this.haveRetouches = haveRetouches;
        this.noRetouches = noRetouches;
        // back, bgEmpty, bgText and the guideline are accepted but not stored.
        this.photoRecyclerView = photoRecyclerView;
    }

}
