/*
 * Base binding whose constructor takes a card, four image views and two guidelines but keeps none
 * of them. Only the component, root and field count reach ViewDataBinding, so subclasses get no
 * view fields from it.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class GuidelinesBindingBase extends ViewDataBinding {
  public GuidelinesBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CardView albumBuyer, AppCompatImageView albumOne, AppCompatImageView albumTwo,
      AppCompatImageView albumThree, AppCompatImageView albumFour, Guideline guidelineStartJustMe,
      Guideline guidelineEndJustMe) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
