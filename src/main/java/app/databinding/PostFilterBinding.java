/*
 * Binds the post filter dialog: four CheckBoxes, four LinearLayout containers and a
 * PostFilterDialog variable. The constructor pairs them by position, so the first checkbox and
 * first layout go to all, then business, dating and social in turn. The two Guidelines, start and
 * top, are not stored.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.ui.post.dialog.PostFilterDialog;

public abstract class PostFilterBinding extends ViewDataBinding {

    public PostFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox cinema, android.widget.CheckBox eleven
        , android.widget.CheckBox ins, android.widget.CheckBox morning
        , android.widget.LinearLayout firstLayout, android.widget.LinearLayout secondLayout
        , android.widget.LinearLayout thirdLayout, android.widget.LinearLayout fourthLayout
        , androidx.constraintlayout.widget.Guideline start, androidx.constraintlayout.widget.Guideline top) {
        super(_bindingComponent, _root, _localFieldCount);
        // The CheckBox argument names cinema, eleven, ins and morning do not match the fields. The
        // mapping is by position only, so reordering arguments silently changes which box is
        // which.
        this.checkAll = cinema;
        this.checkBuisness = eleven;
        this.checkDating = ins;
        this.checkSocial = morning;
        // firstLayout through fourthLayout fill the containers in the same all, business, dating,
        // social order as the checkboxes.
        this.containerAll = firstLayout;
        this.containerBusiness = secondLayout;
        this.containerDating = thirdLayout;
        this.containerSocial = fourthLayout;
    }
    // views
    @NonNull
    public final android.widget.CheckBox checkAll;
    @NonNull
    public final android.widget.CheckBox checkBuisness;
    @NonNull
    public final android.widget.CheckBox checkDating;
    @NonNull
    public final android.widget.CheckBox checkSocial;
    @NonNull
    public final android.widget.LinearLayout containerAll;
    @NonNull
    public final android.widget.LinearLayout containerBusiness;
    @NonNull
    public final android.widget.LinearLayout containerDating;
    @NonNull
    public final android.widget.LinearLayout containerSocial;
    // variables
    @Bindable
    public PostFilterDialog mDialog;
    public PostFilterDialog getDialog() { return mDialog; }

    /**
     * Abstract and nullable. getDialog returns the field, so it reads null until the dialog is
     * assigned.
     */
    public abstract void setDialog(@Nullable PostFilterDialog dialog);
}
