/*
 * Turns the final star rating chosen in an evaluation row into a score submission. With no network
 * it resets the stars to zero and shows a no-network toast, and while the item's evaluating flag
 * is set it ignores the rating. Otherwise it follows one of two paths. It may disable marking and
 * submit after an 800 ms pause. When CoinManager asks for the vote toast, it first plays a title
 * animation and submits when that animation ends or is cancelled.
 */
package k.a.a.f.b.post.item;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.widget.Toast;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.inspiration.view.InspirationStarView;

import app.bitmap.NavigationUtils;
import app.bitmap.ScreenMetrics;
import app.bitmap.ToastHolder;
import app.coin.CoinManager;
import app.databinding.PostProgressBinding;
import app.download.DownloadManager2;
import app.edit.adapter.BindingViewHolder;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import photo.collage.cn.R;

public final class StarRatingListener implements InspirationStarView.OnStarChangeListener {
    public final PostEvaluationItem evaluationItem;
    /**
     * Holder captured at bind time; its binding gives access to the star view and the title text.
     */
    public final BindingViewHolder binding;
    /**
     * Adapter position captured at bind time and forwarded to submitScore.
     */
    public final int position;

    public StarRatingListener(PostEvaluationItem postEvaluationItem, BindingViewHolder bindingViewHolder, int position) {
        evaluationItem = postEvaluationItem;
        binding = bindingViewHolder;
        this.position = position;
    }

    @Override
    public void onStarSelectCompleted(float rating) {
        String string;
        StringBuilder sb = new StringBuilder();
        sb.append("onStarSelectCompleted: ");
        sb.append(rating);
        Log.d("PostEvaluationItem", sb.toString());
        // Without network the rating is undone by resetting the star mark to 0, so no selection
        // stays on screen unsubmitted.
        if (!DownloadManager2.getInstance().isNetworkAvailable(-1)) {
            ((PostProgressBinding) binding.binding).starView.setStarMark(0.0f);
            string = NavigationUtils.getStringRes(R.string.unlock_toast_text_failed_no_net);
            // The previous toast is cancelled before the new one replaces it in ToastHolder, so
            // repeated failures don't queue up toasts.
            Toast toast = ToastHolder.toast;
            if (toast != null) {
                toast.cancel();
            }
            Toast makeText = Toast.makeText(PhotoApplication.getInstance(), string, Toast.LENGTH_SHORT);
            ToastHolder.toast = makeText;
            if (makeText != null) {
                makeText.show();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else if (!evaluationItem.evaluating) {
            // Reached only while no animation is running for this item. When no vote toast is
            // wanted, marking is disabled and the selected stars stay on screen for 800 ms before
            // submitScore runs.
            if (!CoinManager.instance.shouldShowVoteToast()) {
                ((PostProgressBinding) binding.binding).starView.setMarkEnable(false);
                ((PostProgressBinding) binding.binding).starView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PostEvaluationItem item = evaluationItem;
                        PostEvaluationItem.submitScore(item, item.content, rating, position);
                    }
                }, 800);
                return;
            }
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(1000);
            animatorSet.setInterpolator(PathInterpolatorCompat.create(0.22f, 0.61f, 0.35f, 1.0f));
            // The title rises 62 dp, converted to pixels. The five alpha keyframes 0,1,1,1,0 split
            // the 1000 ms into four 250 ms steps: 250 ms fade in, 500 ms hold and 250 ms fade out.
            ObjectAnimator translateY = ObjectAnimator.ofFloat(((PostProgressBinding) binding.binding).titleText, "translationY", 0.0f, -(float) ScreenMetrics.dpToPx(62.0f));
            ObjectAnimator fade = ObjectAnimator.ofFloat(((PostProgressBinding) binding.binding).titleText, "alpha", 0.0f, 1.0f, 1.0f, 1.0f, 0.0f);
            animatorSet.playTogether(translateY, fade);
            animatorSet.addListener(new Animator.AnimatorListener() {
                // Cancel and end both clear evaluating before submitting. This lets a later rating
                // be accepted again, and the score is still sent if the animation is cut short.
                @Override
                public void onAnimationCancel(@Nullable Animator animator) {
                    StarRatingListener listener = StarRatingListener.this;
                    PostEvaluationItem item = listener.evaluationItem;
                    item.evaluating = false;
                    PostEvaluationItem.submitScore(item, item.content, rating, listener.position);
                }

                @Override
                public void onAnimationEnd(@Nullable Animator animator) {
                    StarRatingListener listener = StarRatingListener.this;
                    PostEvaluationItem item = listener.evaluationItem;
                    item.evaluating = false;
                    PostEvaluationItem.submitScore(item, item.content, rating, listener.position);
                }

                @Override
                public void onAnimationRepeat(@Nullable Animator animator) {
                }
                @Override
                public void onAnimationStart(@Nullable Animator animator) {
                    // Set when the animation starts, which blocks any rating that completes while
                    // it plays.
                    evaluationItem.evaluating = true;
                }
            });
            animatorSet.start();
        }
    }

    /**
     * Intermediate rating changes are only logged; nothing is submitted until
     * onStarSelectCompleted.
     */
    @Override
    public void onStarChange(float rating) {
        StringBuilder sb = new StringBuilder();
        sb.append("onStarChange: ");
        sb.append(rating);
        Log.d("PostEvaluationItem", sb.toString());
    }
}
