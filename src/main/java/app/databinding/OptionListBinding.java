/*
 * Abstract data-binding base for a row-based option list with icons, dividers, two histogram
 * containers and several text views. The constructor receives every mapped view, stores most of
 * them as public final fields and hands the rest to ViewDataBinding. It declares two bindable
 * variables, an item index and a GuideViewModel item; a subclass implements their setters, and
 * public backing fields are read by the getters.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.guide.GuideViewModel;

public abstract class OptionListBinding extends ViewDataBinding {

    @NonNull
    public final View dividerTop;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatImageView iconOne;

    @NonNull
    public final AppCompatImageView ivLeft;

    @NonNull
    public final AppCompatImageView ivRight;

    @NonNull
    public final View dividerOne;

    @NonNull
    public final AppCompatImageView iconFour;

    @NonNull
    public final View dividerTwo;

    @NonNull
    public final ConstraintLayout leftHistogramContainer;

    @NonNull
    public final AppCompatTextView valueText;

    @NonNull
    public final View dividerThree;

    @NonNull
    public final AppCompatImageView iconFive;

    @NonNull
    public final View dividerFour;

    @NonNull
    public final ConstraintLayout rightHistogramContainer;

    @NonNull
    public final AppCompatTextView captionText;

    @NonNull
    public final AppCompatTextView footerText;

    @NonNull
    public final AppCompatTextView votesText;

    /**
     * Arguments follow the layout's mapping order. row2Layout is stored as leftHistogramContainer,
     * while guideLine01 and row1Layout get no field, so a field's name does not always match its
     * argument.
     */
    public OptionListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Guideline guideLine01, View dividerTop, ConstraintLayout row1Layout
        , AppCompatTextView titleText, AppCompatImageView iconOne, AppCompatImageView ivLeft
        , AppCompatImageView ivRight, View dividerOne, AppCompatImageView iconFour
        , View dividerTwo, ConstraintLayout row2Layout, AppCompatTextView valueText
        , View dividerThree, AppCompatImageView iconFive, View dividerFour
        , ConstraintLayout rightHistogramContainer, AppCompatTextView captionText, AppCompatTextView footerText
        , AppCompatTextView votesText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerTop = dividerTop;
        this.titleText = titleText;
        this.iconOne = iconOne;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.dividerOne = dividerOne;
        this.iconFour = iconFour;
        this.dividerTwo = dividerTwo;
        this.leftHistogramContainer = row2Layout;
        this.valueText = valueText;
        this.dividerThree = dividerThree;
        this.iconFive = iconFive;
        this.dividerFour = dividerFour;
        this.rightHistogramContainer = rightHistogramContainer;
        this.captionText = captionText;
        this.footerText = footerText;
        this.votesText = votesText;
    }


    

    /**
     * The index is a primitive int, so unlike setItem this setter cannot receive null.
     */
    public abstract void setItemIndex(int itemIndex);

    public abstract void setItem(@Nullable GuideViewModel item);

    /**
     * Primitive int backing itemIndex, so getItemIndex returns 0 until a value is assigned, never
     * null.
     */
    @Bindable
    public int mItemIndex;
    public int getItemIndex() { return mItemIndex; }
    /**
     * Backing field for the item variable; getItem returns it unchanged, null until something
     * assigns it.
     */
    @Bindable
    public GuideViewModel mItem;
    public GuideViewModel getItem() { return mItem; }

}
