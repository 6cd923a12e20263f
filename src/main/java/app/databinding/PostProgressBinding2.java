/*
 * Binds a post progress row to a PostPersonData item, a PostPersonListener and an Integer
 * progress. All three are nullable bindable fields, set by subclass implementations of the three
 * setters. Eleven views are kept. content, the RoundedConstraintLayout passed first, is not. There
 * are no getters, so the fields are read directly.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import k.a.a.f.b.post.item.PostPersonData;
import k.a.a.f.b.post.item.PostPersonListener;

public abstract class PostProgressBinding2 extends ViewDataBinding {

    public PostProgressBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , com.camera.photoeditor.widget.round.RoundedConstraintLayout content
        , android.widget.ImageView emptyImage, android.widget.ImageView filterImage
        , android.widget.ImageView fourth, android.widget.ImageView fifthImage
        , android.widget.ImageView shareImage, android.widget.TextView title
        , android.widget.TextView subtitleText, android.widget.TextView subtitle
        , android.widget.TextView undoText, android.view.View undoImage
        , com.camera.photoeditor.edit.ui.post.widget.PostProgressView progress) {
        super(_bindingComponent, _root, _localFieldCount);
        // Argument names do not match: emptyImage, filterImage, fourth and fifthImage become
        // ivBigger, ivComment, ivDelete and ivNormal, and shareImage becomes fifthIcon.
        this.ivBigger = emptyImage;
        this.ivComment = filterImage;
        this.ivDelete = fourth;
        this.ivNormal = fifthImage;
        this.fifthIcon = shareImage;
        // title, subtitleText and subtitle fill tvCount, tvDetail and tvInfo in that order.
        // undoText becomes fourthText, and the plain View undoImage becomes divider.
        this.tvCount = title;
        this.tvDetail = subtitleText;
        this.tvInfo = subtitle;
        this.fourthText = undoText;
        this.divider = undoImage;
        this.postProgress = progress;
    }
    // views
    @NonNull
    public final android.widget.ImageView ivBigger;
    @NonNull
    public final android.widget.ImageView ivComment;
    @NonNull
    public final android.widget.ImageView ivDelete;
    @NonNull
    public final android.widget.ImageView ivNormal;
    @NonNull
    public final android.widget.ImageView fifthIcon;
    @NonNull
    public final android.widget.TextView tvCount;
    @NonNull
    public final android.widget.TextView tvDetail;
    @NonNull
    public final android.widget.TextView tvInfo;
    @NonNull
    public final android.widget.TextView fourthText;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final com.camera.photoeditor.edit.ui.post.widget.PostProgressView postProgress;
    // variables
    @Bindable
    public PostPersonData mItem;
    @Bindable
    public PostPersonListener mConfig;
    /**
     * A boxed Integer, so it may be null, and unboxing a null progress throws
     * NullPointerException.
     */
    @Bindable
    public Integer mProgress;

    public abstract void setItem(@Nullable PostPersonData item);

    public abstract void setConfig(@Nullable PostPersonListener config);

    /**
     * Takes a nullable Integer, so the stored progress can be absent as well as any int value.
     */
    public abstract void setProgress(@Nullable Integer progress);
}
