package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import k.a.a.f.b.post.item.PostPersonData;
import k.a.a.f.b.post.item.PostPersonListener;

public abstract class PostProgressBinding2 extends ViewDataBinding {

    /**
     * Only content is dropped. The other views take new names, such as fourth becoming thirdIcon
     * and undoImage, a plain View, becoming divider. The five ImageViews share a type, as do the
     * four TextViews, so the compiler does not check their order.
     */
    public PostProgressBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , com.camera.photoeditor.widget.round.RoundedConstraintLayout content
        , android.widget.ImageView emptyImage, android.widget.ImageView filterImage
        , android.widget.ImageView fourth, android.widget.ImageView fifthImage
        , android.widget.ImageView shareImage, android.widget.TextView title
        , android.widget.TextView subtitleText, android.widget.TextView subtitle
        , android.widget.TextView undoText, android.view.View undoImage
        , com.camera.photoeditor.edit.ui.post.widget.PostProgressView progress) {
        // The progress argument is the PostProgressView and goes to progressView. The Integer
        // progress variable below is a different member and stays null here.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstIcon = emptyImage;
        this.secondIcon = filterImage;
        this.thirdIcon = fourth;
        this.fourthIcon = fifthImage;
        this.fifthIcon = shareImage;
        this.firstText = title;
        this.secondText = subtitleText;
        this.thirdText = subtitle;
        this.fourthText = undoText;
        this.divider = undoImage;
        this.progressView = progress;
    }
    // views
    @NonNull
    public final android.widget.ImageView firstIcon;
    @NonNull
    public final android.widget.ImageView secondIcon;
    @NonNull
    public final android.widget.ImageView thirdIcon;
    @NonNull
    public final android.widget.ImageView fourthIcon;
    @NonNull
    public final android.widget.ImageView fifthIcon;
    @NonNull
    public final android.widget.TextView firstText;
    @NonNull
    public final android.widget.TextView secondText;
    @NonNull
    public final android.widget.TextView thirdText;
    @NonNull
    public final android.widget.TextView fourthText;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final com.camera.photoeditor.edit.ui.post.widget.PostProgressView progressView;
    // variables
    @Bindable
    public PostPersonData mItem;
    @Bindable
    public PostPersonListener mConfig;
    @Bindable
    public Integer mProgress;

    public abstract void setItem(@Nullable PostPersonData item);

    public abstract void setConfig(@Nullable PostPersonListener config);

    /**
     * A null progress is allowed, so readers must check it before unboxing.
     */
    public abstract void setProgress(@Nullable Integer progress);
}
