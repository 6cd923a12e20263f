/*
 * Binds a post-editing screen with twelve final view fields, a bindable PostEditFragment and a
 * bindable MutableLiveData<Boolean> status. A concrete subclass implements the three setters,
 * including setPostItem, whose CoinViewModel has no field here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.coin.CoinViewModel;
import com.camera.photoeditor.edit.ui.post.PostEditFragment;
import com.camera.photoeditor.edit.ui.post.widget.CoinTickerView;
import com.camera.photoeditor.edit.ui.post.widget.TextSelectView;
import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class PostEditBinding extends ViewDataBinding {
    @NonNull
    public final RoundImageView coverImage;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final RoundImageView ivPhoto;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextSelectView tvBusiness;

    @NonNull
    public final CoinTickerView coinTicker;

    @NonNull
    public final TextSelectView tvDating;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView tvPostCost;

    @NonNull
    public final TextSelectView tvSocial;

    @Bindable
    public PostEditFragment mPostEdit;
    public PostEditFragment getPostEdit() { return mPostEdit; }

    /**
     * Holds the LiveData container, not its value. A null field and a LiveData whose value is null
     * are therefore different cases.
     */
    @Bindable
    public MutableLiveData<Boolean> mStatus;
    public MutableLiveData<Boolean> getStatus() { return mStatus; }

    public PostEditBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundImageView bgImage,
                              View pic, ImageView thumbImage, ImageView previewImageView, RoundImageView picImage,
                              ProgressBar status, TextView progress, TextSelectView progressBar,
                              TextView previewImageView1, CoinTickerView textView, TextSelectView picImage1,
                              TextView picImageView, TextView textView1, TextView imageView, TextSelectView
                                      textView2) {
        // Parameter names do not match the fields they fill. thumbImage becomes iconImage,
        // picImage becomes thumbImage, status becomes progressBar, progress becomes labelText and
        // progressBar becomes textSelectA. Likewise textView becomes coinTicker, picImage1 becomes
        // textSelectB, imageView becomes tvPostCost and textView2 becomes textSelectC. pic,
        // previewImageView1 and picImageView are not kept.
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = bgImage;
        this.iconImage = thumbImage;
        this.previewImage = previewImageView;
        // picImage fills ivPhoto.
        this.ivPhoto = picImage;
        this.progressBar = status;
        this.labelText = progress;
        // The progressBar parameter is a TextSelectView and fills tvBusiness, not the progressBar
        // field.
        this.tvBusiness = progressBar;
        this.coinTicker = textView;
        // picImage1 fills tvDating, and textView2 below fills tvSocial. So the three
        // TextSelectView fields come from progressBar, picImage1 and textView2.
        this.tvDating = picImage1;
        // textView1 fills textOne.
        this.textOne = textView1;
        this.tvPostCost = imageView;
        this.tvSocial = textView2;
    }

    /**
     * No field stores the CoinViewModel; what happens to it is left to the subclass.
     */
    public abstract void setPostItem(@Nullable CoinViewModel item);

    public abstract void setPostEdit(@Nullable PostEditFragment editor);

    public abstract void setStatus(@Nullable MutableLiveData<Boolean> state);
}
