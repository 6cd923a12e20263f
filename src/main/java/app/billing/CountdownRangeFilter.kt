/*
 * A singleton predicate that the billing countdown maps its seconds through. It gives true only
 * for values 1 to 3 inclusive.
 */
package app.billing

import androidx.arch.core.util.Function

internal class CountdownRangeFilter private constructor() : Function<Long, Boolean> {

    companion object {
        val instance = CountdownRangeFilter()
    }

    override fun apply(input: Long): Boolean {
        return input >= 1L && input <= 3L
    }
}
