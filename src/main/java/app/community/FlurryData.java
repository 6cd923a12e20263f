/*
 * Holds two upload-parameter strings and a one-shot notify flag, with equality, hashing and a
 * readable string form over all three fields. The fields are public and mutable, so other code can
 * clear shouldNotifyFirst after construction.
 */
package app.community;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class FlurryData {


    /**
     * Equal when it is the same instance, or another FlurryData whose two strings are equal
     * (Intrinsics.areEqual tolerates nulls) and whose flag matches.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof FlurryData) {
                FlurryData that = (FlurryData) other;
                if (Intrinsics.areEqual(this.editSaveUploadParams, that.editSaveUploadParams) && Intrinsics.areEqual(this.loginUploadParams, that.loginUploadParams) && this.shouldNotifyFirst == that.shouldNotifyFirst) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String editSave = this.editSaveUploadParams;
        // Uses the usual 31-multiplier combination, and a null string counts as 0: the result is
        // (h(edit)*31 + h(login))*31 + 1 when the flag is set, + 0 otherwise.
        int result = (editSave != null ? editSave.hashCode() : 0) * 31;
        String login = this.loginUploadParams;
        int loginHash = login != null ? login.hashCode() : 0;
        int notifyFirst = this.shouldNotifyFirst ? 1 : 0;
        // Keeps the flag's term at exactly 0 or 1.
        if (notifyFirst != 0) {
            notifyFirst = 1;
        }

        return (result + loginHash) * 31 + notifyFirst;
    }

    @NotNull
    @Override
    public String toString() {
        return "CommunityFlurryData(editSaveUploadParams=" + this.editSaveUploadParams + ", loginUploadParams=" + this.loginUploadParams + ", isShouldNotifyFirst=" + this.shouldNotifyFirst + ")";
    }

    /**
     * All three values are stored as given; the strings are annotated non-null but not checked
     * here.
     */
    public FlurryData(@NotNull String editSaveUploadParams, @NotNull String loginUploadParams, boolean shouldNotifyFirst) {
        super();
        this.editSaveUploadParams = editSaveUploadParams;
        this.loginUploadParams = loginUploadParams;
        this.shouldNotifyFirst = shouldNotifyFirst;
    }

    @NotNull
    public String editSaveUploadParams;

    @NotNull
    public String loginUploadParams;

    public boolean shouldNotifyFirst;
}
