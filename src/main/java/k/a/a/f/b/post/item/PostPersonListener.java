/*
 * Callbacks for PostPersonData rows: selection with a position, and dismissal.
 */
package k.a.a.f.b.post.item;

import org.jetbrains.annotations.NotNull;

public interface PostPersonListener {
    void onPersonSelected(@NotNull PostPersonData data, int position);

    void onPersonDismissed(@NotNull PostPersonData dataItem);
}
