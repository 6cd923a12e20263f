/*
 * Click handler for an evaluation row's icon. With no network it shows a short no-network toast;
 * otherwise it asks the item's PostEvaluationListener to evaluate the item's content. No request
 * reaches the listener while the network is unavailable.
 */
package k.a.a.f.b.post.item;

import android.view.View;
import android.widget.Toast;

import com.camera.photoeditor.PhotoApplication;

import app.bitmap.NavigationUtils;
import app.bitmap.ToastHolder;
import app.download.DownloadManager2;

import kotlin.jvm.internal.Intrinsics;

import photo.collage.cn.R;

public final class VoteClickListener implements View.OnClickListener {
    public final PostEvaluationItem item;

    public VoteClickListener(PostEvaluationItem postEvaluationItem) {
        item = postEvaluationItem;
    }

    @Override
    public final void onClick(View view) {
        if (!DownloadManager2.getInstance().isNetworkAvailable(-1)) {
            String string = NavigationUtils.getStringRes(R.string.unlock_toast_text_failed_no_net);
            // The held toast is cancelled before it is replaced, so repeated taps without network
            // show only the latest toast.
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
        } else {
            PostEvaluationItem evaluationItem = item;
            evaluationItem.listener.onEvaluateRequested(evaluationItem.content);
        }
    }
}
