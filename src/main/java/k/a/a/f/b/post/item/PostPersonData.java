/*
 * Value holder with final fields: a post's content plus two flags, bigger and offending.
 * PostPersonItem reads bigger to pick the image view and offending to show or hide the offending
 * views. Equality, hashing and toString all cover the three fields.
 */
package k.a.a.f.b.post.item;

import com.camera.photoeditor.edit.ui.post.repository.bean.TestPostContent;

import app.helpers.AppHelpers;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PostPersonData {
    public final boolean bigger;
    public final boolean offending;
    @NotNull
    public final TestPostContent content;

    public PostPersonData(boolean isBigger, boolean isOffending, @NotNull TestPostContent testPostContent) {
        bigger = isBigger;
        offending = isOffending;
        content = testPostContent;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof PostPersonData) {
                PostPersonData other = (PostPersonData) obj;
                // areEqual compares content null-safely through equals.
                if (bigger == other.bigger && offending == other.offending && Intrinsics.areEqual(content, other.content)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        boolean isBigger = bigger;
        if (isBigger) {
            isBigger = true;
        }
        int biggerHash = isBigger ? 1 : 0;
        int result = biggerHash * 31;
        boolean isOffending = offending;
        // Combines the fields with the usual multiplier of 31. For bigger true, offending false
        // and a content hash of 5, the result is (1*31 + 0)*31 + 5 = 966; null content counts as
        // 0.
        int withOffending = (result + (isOffending ? 1 : (isOffending ? 1 : 0))) * 31;
        TestPostContent testPostContent = content;
        return withOffending + (testPostContent != null ? testPostContent.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        // Produces text such as PostPersonDataItem(isBigger=true, isOffending=false, data=...),
        // with content rendered by its own toString.
        StringBuilder sb = AppHelpers.newBuilderString("PostPersonDataItem(isBigger=");
        sb.append(bigger);
        sb.append(", isOffending=");
        sb.append(offending);
        sb.append(", data=");
        sb.append(content);
        sb.append(")");
        return sb.toString();
    }
}
