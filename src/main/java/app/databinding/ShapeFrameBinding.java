/*
 * Abstract data-binding base for a shape frame layout. The constructor receives group and item
 * FrameLayouts without storing them, and subclasses implement setShape for the shape variable.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.photo.album.TemplateGuideViewModel;

public abstract class ShapeFrameBinding extends ViewDataBinding {

    public ShapeFrameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout groupLayout, FrameLayout itemLayout) {
        super(_bindingComponent, _root, _localFieldCount);
    }


    

    public abstract void setShape(@Nullable TemplateGuideViewModel shape);

}
