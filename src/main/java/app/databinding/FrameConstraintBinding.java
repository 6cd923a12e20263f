/*
 * Abstract data binding that keeps one FrameLayout and one ConstraintLayout from its constructor
 * arguments and takes an EditViewModel through the abstract setData.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.edit.menu.EditViewModel;

public abstract class FrameConstraintBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ConstraintLayout constraintLayout;


    public FrameConstraintBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout, FrameLayout rightText, ConstraintLayout rightImage, FrameLayout left) {
        super(_bindingComponent, _root, _localFieldCount);

        this.frameLayout = frameLayout;

        // constraintLayout holds the rightImage argument, which is the only ConstraintLayout
        // passed in.
        this.constraintLayout = rightImage;


    }

    public abstract void setData(@Nullable EditViewModel data);
}
