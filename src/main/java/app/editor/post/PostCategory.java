/*
 * Four categories, each holding a fixed label string set by its constructor.
 */
package app.editor.post;

import org.jetbrains.annotations.NotNull;

public enum PostCategory {
    ALL("All"),
    Dating("dating"),
    Business("business"),
    Social("social");

    @NotNull
    public final String label;

    PostCategory(String label_) {
        label = label_;
    }
}
