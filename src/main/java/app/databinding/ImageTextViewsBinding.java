/*
 * Abstract data-binding base for a layout with a native ad container, an image and two text views,
 * one for content and one for the loading state. The constructor stores all four as public final
 * fields in argument order, and no bindable variables are declared.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextViewsBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout nativeAdContainer;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final AppCompatTextView tvContent;

    @NonNull
    public final AppCompatTextView tvLoading;

    public ImageTextViewsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout nativeAdContainer, AppCompatImageView imageView, AppCompatTextView tvContent
        , AppCompatTextView tvLoading
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nativeAdContainer = nativeAdContainer;
        this.imageView = imageView;
        this.tvContent = tvContent;
        this.tvLoading = tvLoading;
    }


    

}
