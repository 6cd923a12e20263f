/*
 * Callbacks from PostEvaluationItem: an evaluation is requested for a post, or an integer score is
 * submitted with the row's position.
 */
package k.a.a.f.b.post.item;

import com.camera.photoeditor.edit.ui.post.repository.bean.TestPostContent;

import org.jetbrains.annotations.NotNull;

public interface PostEvaluationListener {
    void onEvaluateRequested(@NotNull TestPostContent testPostContent);

    void onScoreSubmitted(@NotNull TestPostContent content, int score, int position);
}
