/*
 * Abstract data binding with no bindable variables. The constructor forwards the binding
 * component, root and field count to ViewDataBinding and copies seven view arguments into final
 * non-null fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ImageRecyclerBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final ConstraintLayout layoutCouponsDetail;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView tvDescribe;

    /**
     * guideline and coverImage sit between stored views in the argument list and get no field, so
     * callers must keep the positional order.
     */
    public ImageRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ConstraintLayout rootLayout,
                                   Guideline guideline, ImageView coverImage, ImageView backImage,
                                   ConstraintLayout layoutCouponsDetail, RecyclerView recyclerView,
                                   ImageView closeImage, TextView titleText, TextView tvDescribe) {
        super(_bindingComponent, _root, _localFieldCount);

        // Each field takes the argument of the same name, and no view is renamed here.
        this.rootLayout = rootLayout;
        this.backImage = backImage;
        this.layoutCouponsDetail = layoutCouponsDetail;
        this.recyclerView = recyclerView;
        this.closeImage = closeImage;
        this.titleText = titleText;
        this.tvDescribe = tvDescribe;
    }


}
