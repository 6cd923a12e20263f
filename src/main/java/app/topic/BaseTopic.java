package app.topic;

import androidx.annotation.Nullable;

import app.service.AccountId;

public abstract class BaseTopic {
    /**
     * Always returns an empty string here; subclasses may override it.
     */
    @Nullable
    public String getName() {
        // reads the shared AccountId instance; the value itself is not used
        AccountId accountId = AccountId.EMPTY;
        return "";
    }
}
