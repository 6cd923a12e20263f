/*
 * Base type for share content; DefaultShareContent is its one shown variant, used through its
 * shared INSTANCE.
 */
package app.share;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ShareContent {

    public static final class DefaultShareContent extends ShareContent {
        public static final ShareContent.DefaultShareContent INSTANCE = new ShareContent.DefaultShareContent();

        public DefaultShareContent() {
            super(null);
        }
    }

    /**
     * The marker argument is ignored, and subclasses pass null.
     */
    public ShareContent(DefaultConstructorMarker constructorMarker) {
    }
}
