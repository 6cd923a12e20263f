/*
 * Abstract binding holding six views (two RecyclerViews, a UCropView, two AppCompatTextView tabs
 * and a RulerView) plus a bindable CropEditorFragment that a subclass stores through setFragment.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.ui.crop.CropEditorFragment;
import com.camera.photoeditor.edit.ui.crop.view.UCropView;
import com.camera.photoeditor.edit.ui.crop.widget.RulerView;

public abstract class CropEditorBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView cropRecyclerView;

    @NonNull
    public final RecyclerView rotateRecyclerView;

    @NonNull
    public final UCropView ucrop;

    @NonNull
    public final AppCompatTextView bottomTabCrop;

    @NonNull
    public final AppCompatTextView bottomTabRotate;

    @NonNull
    public final RulerView rulerView;

    /**
     * Null until setFragment or a direct assignment sets it; getFragment returns the current value
     * without checks.
     */
    @Bindable
    public CropEditorFragment mFragment;
    public CropEditorFragment getFragment() { return mFragment; }

    /**
     * cropRecyclerView and rotateRecyclerView are both RecyclerView, so passing them in swapped order compiles
     * but binds each field to the other list.
     */
    public CropEditorBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adContainer, View bottomContainer, AppCompatTextView bottomTabCrop, AppCompatTextView bottomTabRotate, RecyclerView cropRecyclerView, Guideline guideline, RecyclerView rotateRecyclerView, RulerView rulerView, UCropView ucrop) {
        // Parameters arrive in alphabetical order of the view names, from adContainer through
        // ucrop, not in the field order used below, so a caller must follow the signature rather
        // than the fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.cropRecyclerView = cropRecyclerView;
        this.rotateRecyclerView = rotateRecyclerView;
        this.ucrop = ucrop;
        // bottomTabCrop and bottomTabRotate share the AppCompatTextView type too, so swapping
        // those two arguments also compiles yet binds each tab to the other.
        this.bottomTabCrop = bottomTabCrop;
        this.bottomTabRotate = bottomTabRotate;
        this.rulerView = rulerView;
    }

    public abstract void setFragment(@Nullable CropEditorFragment fragment);

}
