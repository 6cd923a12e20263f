/*
 * Pairs a value with its load state, which starts at IDLE and is set through setState to LOADING,
 * SUCCEED or FAILED. It also carries a mutable int revision.
 */
package app.edit.sticker.ui;

import org.jetbrains.annotations.NotNull;

public final class ResourceHolder<T> {
    @NotNull
    public LoadState state;
    public final T value;
    public int revision;

    public final void setState(@NotNull LoadState state) {
        this.state = state;
    }

    public ResourceHolder(T value) {
        this.value = value;
        this.state = LoadState.IDLE;
    }

    public static enum LoadState {
        IDLE,
        LOADING,
        SUCCEED,
        FAILED;
    }
}
