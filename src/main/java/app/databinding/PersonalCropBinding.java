/*
 * Abstract data binding that exposes a UCropView as a final public field and holds one bindable
 * PersonalImageCropFragment, read back through getPersonalFragment. The fragment field is null
 * until assigned.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.community.inspiration.personal.PersonalImageCropFragment;
import com.camera.photoeditor.edit.ui.crop.view.UCropView;

public abstract class PersonalCropBinding extends ViewDataBinding {

    @NonNull
    public final UCropView cropView;

    @Bindable
    public PersonalImageCropFragment mPersonalFragment;
    /**
     * Returns the field as is, null until assigned.
     */
    public PersonalImageCropFragment getPersonalFragment() { return mPersonalFragment; }

    public PersonalCropBinding(Object _bindingComponent, View _root, int _localFieldCount, View view, UCropView uCropView) {
        super(_bindingComponent, _root, _localFieldCount);
        cropView = uCropView;
    }

    /**
     * A concrete subclass provides the body; null is allowed.
     */
    public abstract void setPersonalFragment(@Nullable PersonalImageCropFragment fragment);
}
