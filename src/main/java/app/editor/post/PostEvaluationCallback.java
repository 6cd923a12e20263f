package app.editor.post;

import com.camera.photoeditor.edit.ui.post.PostEvaluationFragment;

import k.a.a.f.b.post.listener.EvaluationListener;

import org.jetbrains.annotations.Nullable;

public final class PostEvaluationCallback implements EvaluationListener {
    public final PostEvaluationFragment fragment;

    public PostEvaluationCallback(PostEvaluationFragment postEvaluationFragment) {
        fragment = postEvaluationFragment;
    }

    /**
     * Starts the list over from the first page. The cached token and the adapter contents are
     * dropped before loading.
     */
    @Override
    public void onResult(@Nullable String pageToken) {
        // This must be cleared first, because loadData reads nextToken and should get null, not a
        // token from the old listing.
        fragment.nextToken = null;
        fragment.adapter.clear();
        fragment.loadData(fragment.nextToken, pageToken);
    }
}
