/*
 * Abstract data-binding base for an achievement item layout; it adds no fields or bindable
 * variables and only passes its first three arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.inspiration.widget.AchievementItemView;

public abstract class AchievementItemBinding extends ViewDataBinding {

    public AchievementItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AchievementItemView itemView) {
        super(_bindingComponent, _root, _localFieldCount);
    }


    

}
