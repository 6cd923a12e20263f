/*
 * Carries three fixed names, each paired with an integer value that callers may change.
 */
package app.edit.menu.effect;

import org.jetbrains.annotations.NotNull;

public final class NameTriple {
    @NotNull
    public final String first;
    public int firstValue;
    @NotNull
    public final String second;
    public int secondValue;
    @NotNull
    public final String third;
    public int thirdValue;
    @NotNull
    public static final NameTriple DEFAULT = new NameTriple("", 0, "", 0, "", 0);
    public static final NameTriple NULL;

    public NameTriple(@NotNull String first, int firstValue, @NotNull String second, int secondValue, @NotNull String third, int thirdValue) {
        this.first = first;
        this.firstValue = firstValue;
        this.second = second;
        this.secondValue = secondValue;
        this.third = third;
        this.thirdValue = thirdValue;
    }

    static {
        // NULL is a null reference, so reading any field through it throws NullPointerException.
        NULL = null;
    }
}
