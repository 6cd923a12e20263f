package app.gift

/**
 * A gift, identified by its name.
 */
interface Gift {

    /**
     * The name forms the preference key, so gifts of one kind with equal names share ownership.
     */
    val giftName: String
}
