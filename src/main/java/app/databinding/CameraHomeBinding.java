/*
 * Holds final references to the views of one layout (buttons, images, texts, ConstraintLayouts, a
 * GridPreview and a GLImageView) together with two @Bindable inputs of types CameraViewModel and
 * CameraHomeFragment. A subclass passes every view through the one constructor and implements the
 * three abstract setters. The getters return whatever the public fields last held, which is null
 * until something sets them.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.camera.CameraHomeFragment;
import com.camera.photoeditor.edit.opengl.GLImageView;
import com.camera.photoeditor.widget.GridPreview;

import app.bratanix.CameraViewModel;
import app.bratanix.PreviewCropViewModel;

public abstract class CameraHomeBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout bottomContainer;

    @NonNull
    public final Button button1;

    @NonNull
    public final Button button2;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final Button button3;

    @NonNull
    public final Button button4;

    @NonNull
    public final Button button5;

    @NonNull
    public final TextView cameraMessageView;

    @NonNull
    public final LinearLayout cameraMoreLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView tvCameraToast;

    @NonNull
    public final ConstraintLayout cameraToastLayout;

    @NonNull
    public final ConstraintLayout layout2;

    @NonNull
    public final ImageView focusImage;

    @NonNull
    public final GridPreview gridPreview;

    @NonNull
    public final LinearLayout llFilterName;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final ConstraintLayout layout3;

    @NonNull
    public final ConstraintLayout layout4;

    @NonNull
    public final ConstraintLayout layout5;

    @NonNull
    public final TextView tvFilterGroupName;

    @NonNull
    public final TextView tvFilterName;

    /**
     * viewFinder is the last constructor argument and the only GLImageView among them, so it
     * cannot be mixed up with another view by position.
     */
    @NonNull
    public final GLImageView viewFinder;

    @Bindable
    public CameraViewModel mViewModel;
    public CameraViewModel getViewModel() { return mViewModel; }

    /**
     * Read through getFragment; like mViewModel it is null until set.
     */
    @Bindable
    public CameraHomeFragment mFragment;
    public CameraHomeFragment getFragment() { return mFragment; }

    /**
     * Takes 37 views positionally, many sharing a declared type (five Buttons, six ImageViews,
     * seven TextViews, five ConstraintLayouts, seven plain Views). Two swapped arguments of the
     * same type therefore compile and silently bind a field to the wrong view, so a caller must
     * follow this exact order.
     */
    public CameraHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout bottomContainer, View space, View view2, Button button1, Button button2, ImageView imageView1, Button button3, Button button4, Button button5, TextView cameraMessageView, LinearLayout cameraMoreLayout, ImageView imageView8, View divider, TextView tvCameraToast, ConstraintLayout cameraToastLayout, ConstraintLayout layout2, ImageView focusImage, GridPreview gridPreview, View view4, LinearLayout llFilterName, ImageView imageView3, ImageView imageView4, ImageView imageView5, TextView textView3, TextView textView4, TextView textView5, ConstraintLayout layout3, ConstraintLayout layout4, ConstraintLayout layout5, View space4, Space view3, Space view5, View space5, View statusBarHeightView, TextView tvFilterGroupName, TextView tvFilterName, GLImageView viewFinder) {
        // _localFieldCount sizes ViewDataBinding's table of observed objects; a subclass that
        // passes 0 registers nothing to watch.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomContainer = bottomContainer;
        this.button1 = button1;
        this.button2 = button2;
        this.imageView1 = imageView1;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.cameraMessageView = cameraMessageView;
        this.cameraMoreLayout = cameraMoreLayout;
        this.divider = divider;
        this.tvCameraToast = tvCameraToast;
        this.cameraToastLayout = cameraToastLayout;
        this.layout2 = layout2;
        this.focusImage = focusImage;
        this.gridPreview = gridPreview;
        this.llFilterName = llFilterName;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.layout3 = layout3;
        this.layout4 = layout4;
        this.layout5 = layout5;
        this.tvFilterGroupName = tvFilterGroupName;
        this.tvFilterName = tvFilterName;
        this.viewFinder = viewFinder;
    }

    public abstract void setViewModel(@Nullable CameraViewModel viewModel);
    public abstract void setFragment(@Nullable CameraHomeFragment fragment);
    /**
     * Declares a PreviewCropViewModel input named effect that has no field or getter in this
     * class; any storage for it belongs to the implementing subclass.
     */
    public abstract void setEffect(@Nullable PreviewCropViewModel effect);

}
