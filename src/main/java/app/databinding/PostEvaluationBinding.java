/*
 * Binds the post evaluation screen: eleven views and one bindable PostEvaluationFragment. The
 * fields include a ViewPager2, a SwipeRefreshLayout, a ConstraintLayout stored as loadingView, a
 * coin ticker and an action button. They also include ImageView and TextView pairs named for
 * no-internet and no-more states. Only setFragment is declared, and getFragment returns mFragment,
 * which is null until assigned.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.ui.post.PostEvaluationFragment;

public abstract class PostEvaluationBinding extends ViewDataBinding {

    /**
     * Argument names do not match their types. swipeRefreshLayout is the ConstraintLayout that
     * becomes loadingView, and undoImage is the SwipeRefreshLayout that becomes swipeRefreshLayout. card
     * becomes coinTicker and comment becomes actionButton. edit, emptyImage, filterImage and
     * shareImage become firstImage to fourthImage in that order. The ad view and the three
     * RoundImageViews are not kept.
     */
    public PostEvaluationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View ad, com.camera.photoeditor.edit.ui.post.widget.CoinTickerView card
        , com.camera.photoeditor.community.widget.ButtonWithTextView comment
        , android.widget.ImageView edit, com.camera.photoeditor.widget.round.RoundImageView editImage
        , android.widget.ImageView emptyImage, android.widget.ImageView filterImage
        , android.widget.ImageView shareImage
        , androidx.constraintlayout.widget.ConstraintLayout swipeRefreshLayout
        , com.camera.photoeditor.widget.round.RoundImageView undo
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout undoImage
        , com.camera.photoeditor.widget.round.RoundImageView undoLayout, android.widget.TextView evaluation
        , android.widget.TextView evaluationText, androidx.viewpager2.widget.ViewPager2 viewPager) {
        // None of the fifteen view arguments reach the base class. Each view kept is assigned
        // individually below.
        super(_bindingComponent, _root, _localFieldCount);
        this.coinTicker = card;
        this.actionButton = comment;
        this.firstImage = edit;
        // emptyImage is stored as ivNoInternet and filterImage as ivNoMore. Only edit and
        // shareImage end up in firstImage and fourthImage.
        this.ivNoInternet = emptyImage;
        this.ivNoMore = filterImage;
        this.fourthImage = shareImage;
        // The argument named swipeRefreshLayout is the ConstraintLayout. The SwipeRefreshLayout
        // field is filled from undoImage on the next line.
        this.loadingView = swipeRefreshLayout;
        this.swipeRefreshLayout = undoImage;
        // evaluation and evaluationText, both TextViews, become tvNoInternet and tvNoMore. By
        // name, they pair with the two images above.
        this.tvNoInternet = evaluation;
        this.tvNoMore = evaluationText;
        // viewPager is the only argument stored under its own name.
        this.viewPager = viewPager;
    }
    // views
    @NonNull
    public final com.camera.photoeditor.edit.ui.post.widget.CoinTickerView coinTicker;
    @NonNull
    public final com.camera.photoeditor.community.widget.ButtonWithTextView actionButton;
    @NonNull
    public final android.widget.ImageView firstImage;
    @NonNull
    public final android.widget.ImageView ivNoInternet;
    @NonNull
    public final android.widget.ImageView ivNoMore;
    @NonNull
    public final android.widget.ImageView fourthImage;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout loadingView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final android.widget.TextView tvNoInternet;
    @NonNull
    public final android.widget.TextView tvNoMore;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    // variables
    @Bindable
    public PostEvaluationFragment mFragment;
    public PostEvaluationFragment getFragment() { return mFragment; }

    public abstract void setFragment(@Nullable PostEvaluationFragment fragment);
}
