/*
 * Callback receiving a nullable page token, implemented by PostEvaluationCallback.
 */
package k.a.a.f.b.post.listener;

import org.jetbrains.annotations.Nullable;

public interface EvaluationListener {
    void onResult(@Nullable String pageToken);
}
