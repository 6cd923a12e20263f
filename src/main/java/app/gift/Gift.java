package app.gift;

import org.jetbrains.annotations.NotNull;

/**
 * A gift, identified by its name.
 */
public interface Gift {

    /**
     * The name forms the preference key, so gifts of one kind with equal names share ownership.
     */
    @NotNull
    String getGiftName();
}
